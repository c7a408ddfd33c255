/*
 * Lists the rental places that match the keyword in the "search_key_word" extra. initData reads
 * the keyword and posts it, with the stored session key and the logged-in user's company id, to
 * the place-by-company endpoint. A reply with code 1 and a non-empty list replaces the adapter
 * data; an empty list shows the empty view; any other code toasts the server message. Tapping a
 * registered child view in a row opens the rent-car report screen for that place's
 * t_rent_place_id.
 */
package com.priderex.adminbaipao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.priderex.ebusbar_lib.okhttp.OkHttpUtils;
import cn.priderex.ebusbar_lib.okhttp.callback.ResultCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SizeUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.base.BaseActivityN;
import com.priderex.adminbaipao.bean.BaseBean;
import com.priderex.adminbaipao.bean.LoginBean;
import com.priderex.adminbaipao.entity.ReChargeStationEntity;
import com.priderex.adminbaipao.ui.adapter.ChargeStationAdapter;
import com.priderex.adminbaipao.uitils.ApiUrls;
import com.priderex.adminbaipao.widget.custom.RecyclerViewLineItemDecoration;
import com.priderex.adminbaipao.widget.navigationbar.NavigationBar;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 功能： APP 服务站查询结果
 */
public class SearchResultCompanyActivity extends BaseActivityN {


    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private ChargeStationAdapter stationAdapter;
    private List<ReChargeStationEntity> stationList = new ArrayList<>();
    /**
     * Stays "" and is sent as such when no logged-in user is found.
     */
    private String companyId = "";
    /**
     * Null when the extra is absent.
     */
    private String keyWord;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_result;
    }

    @Override
    protected void initTitleBar() {
        new NavigationBar(mContext)
                .setTitle("搜索结果");
    }

    @Override
    protected void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new RecyclerViewLineItemDecoration(SizeUtils.dp2px(15)));
        stationAdapter = new ChargeStationAdapter(stationList);
        mRecyclerView.setAdapter(stationAdapter);
    }

    @Override
    protected void initViewListener() {
        // Fires only for child views the adapter registers as clickable, not for taps on the whole
        // row.
        stationAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ReChargeStationEntity stationEntity = (ReChargeStationEntity) adapter.getData().get(position);
                Intent i = new Intent(mContext,SearchResultRentCarReportActivity.class);
                i.putExtra("t_rent_place_id",stationEntity.t_rent_place_id);
                startActivity(i);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent i = getIntent();
        if (i != null) {
            keyWord= i.getStringExtra("search_key_word");
            loadSearchResults();
        }
    }

    private void loadSearchResults() {
        // The session key is read from the "ebus_admin" preferences file.
        String sessionKey = new SPUtils("ebus_admin").getString("sessionKey");
        LoginBean.LogonUserBean loginUser = ApiUrls.getLoginUser();
        if (loginUser != null) {
            companyId = loginUser.getT_company_id();
        }
        // Both the response and the error path dismiss this dialog.
        showProgressDialog();
        OkHttpUtils.post().url(ApiUrls.getPlaceByCompany2Url)
                .addParams("sessionKey", sessionKey)
                .addParams("companyid", companyId)
                .addParams("keyword", keyWord)
                .build().execute(new ResultCallback() {
            @Override
            public void onResponse(Object response, int id) {
                handleResponse((String) response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                ToastUtils.showLongToast(getString(R.string.server_error_msg));
            }


            // Parses the body as a BaseBean. A null bean leaves the screen unchanged apart from
            // the dismissed dialog.
            public void handleResponse(String response, int id) {
                dismissProgressDialog();
                try {
                    BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                    if (baseBean != null) {
                        int code = baseBean.getCode();
                        String msg = baseBean.getMessage();
                        // Code 1 marks success; other codes show the returned message.
                        if (1 == code) {
                            // If the list is not a JSONArray, the cast throws and the catch below
                            // shows the server error toast.
                            JSONArray jsonArray = (JSONArray) baseBean.getList();
                            if (jsonArray != null && jsonArray.size() > 0) {//有数据
                                dismissEmptyView();
                                // The list is serialized back to JSON and parsed into entities,
                                // and the resulting list becomes both stationList and the adapter
                                // data.
                                stationList = FastJsonUtils.getBeanList(baseBean.getList().toString(), ReChargeStationEntity.class);
                                stationAdapter.setNewData(stationList);
                            } else {//没有数据
                                showEmptyView();
                            }
                        } else {
                            ToastUtils.showShortToast(msg);
                        }
                    }
                } catch (Exception e) {
                    // Any parsing or cast failure is logged and reported with the generic server
                    // error message.
                    e.printStackTrace();
                    ToastUtils.showLongToast(getString(R.string.server_error_msg));
                }
            }
        });
    }

}
