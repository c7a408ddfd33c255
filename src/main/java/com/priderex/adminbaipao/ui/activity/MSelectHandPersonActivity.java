/*
 * Lists the admins of the logged-in user's company and passes the tapped person back by event. The
 * list is fetched again on every resume: a progress dialog is shown, and the session key and
 * company id are POSTed to the admin-by-company endpoint. A reply with code 1 replaces the adapter
 * data with parsed HandPersonEntity rows. Tapping a wired child view of a row posts a
 * HandPersonEvent with the person's name and id, plus the whole entity, on the default EventBus
 * and then closes the screen.
 */
package com.priderex.adminbaipao.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.priderex.ebusbar_lib.okhttp.OkHttpUtils;
import cn.priderex.ebusbar_lib.okhttp.callback.ResultCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.LogUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SizeUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.base.BaseActivityN;
import com.priderex.adminbaipao.bean.BaseBean;
import com.priderex.adminbaipao.entity.HandPersonEntity;
import com.priderex.adminbaipao.event.HandPersonEvent;
import com.priderex.adminbaipao.ui.adapter.SelectHandPersonAdapter_BQ;
import com.priderex.adminbaipao.uitils.ApiUrls;
import com.priderex.adminbaipao.widget.custom.RecycleViewLineItemDecoration;
import com.priderex.adminbaipao.widget.navigationbar.NavigationBar;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 功  能：选取维保的经手人
 */
public class MSelectHandPersonActivity extends BaseActivityN {

    private static final String TAG = MSelectCarNoActivity.class.getSimpleName();
    /**
     * Starts empty so the adapter has a list at construction; each successful reply then replaces
     * this reference with a new parsed list.
     */
    private List<HandPersonEntity> personList = new ArrayList<>();
    private SelectHandPersonAdapter_BQ adapter;
    /**
     * Copied from the tapped entity just before the event is built.
     */
    private String selectedName;
    private String selectedPersonId;
    /**
     * Filled in by MSelectHandPersonActivity_ViewBinding from the layout, and nulled again when it
     * unbinds.
     */
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wb_select_hand_person;
    }

    @Override
    protected void initTitleBar() {
        new NavigationBar(mContext).setTitle(R.string.title_select_wb_hand_person);
    }

    @Override
    protected void initView() {
        setupRecyclerView();
    }

    /**
     * Sets up the vertical list and its adapter; adapter must be set before a reply arrives, since
     * handleResponse uses it directly.
     */
    private void setupRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);//设置为垂直布局，这也是默认的
        mRecyclerView.setLayoutManager(linearLayoutManager);
        //将固定大小设置为true可以提高RecyclerView的性能。
        // 当知道Adapter内Item的改变不会影响RecyclerView宽高的时候，可以将其设置为true
        mRecyclerView.setHasFixedSize(true);
        RecycleViewLineItemDecoration divider = new RecycleViewLineItemDecoration(SizeUtils.dp2px(10));
        /************设置适配器************/
        adapter = new SelectHandPersonAdapter_BQ(personList);
        mRecyclerView.setAdapter(adapter);
        // Called for clicks on row child views that the adapter registers for child clicks;
        // position indexes the adapter's current data from zero.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter1, View view, int position) {
                HandPersonEntity person = (HandPersonEntity) adapter1.getItem(position);

                selectedName = person.true_name;
                selectedPersonId = person.t_com_admin_id;

                HandPersonEvent event = new HandPersonEvent(selectedName, selectedPersonId);
                // The full entity rides along on the event, so receivers can read fields beyond
                // the name and id passed to the constructor.
                event.person = person;
                // Posted before finish so the opener's subscriber gets the selection; with no
                // subscriber registered, the event goes nowhere.
                EventBus.getDefault().post(event);

                finish();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * Every resume triggers a fresh request, replacing whatever list was shown before.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadPersonList();
    }

    /**
     * Shows the dialog; both request callbacks dismiss it.
     */
    private void loadPersonList() {
        showProgressDialog();
        requestPersonList();
    }

    private void requestPersonList() {
        // The session key comes from the ebus_admin preferences, and the company id is sent under
        // the form field name id.
        SPUtils sessionKeySP = new SPUtils("ebus_admin");
        String session_token = sessionKeySP.getString("sessionKey");
        String t_company_id = ApiUrls.getLoginUser().getT_company_id();
        OkHttpUtils
                .post()
                .addParams("sessionKey", session_token)
                .addParams("id", t_company_id)
                .url(ApiUrls.getAdminByCompanyUrl)
                .build()
                .execute(new ResultCallback() {
                    @Override
                    public void onResponse(Object response, int id) {
                        handleResponse((String) response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure the dialog is closed and the error logged, with no toast, so
                        // the list simply stays as it was.
                        dismissProgressDialog();
                        LogUtils.d(TAG, "onError - " + e);
                    }

                    // A null bean does nothing; code 1 swaps in the parsed list; any other code
                    // shows the server message.
                    public void handleResponse(String response, int id) {
                        dismissProgressDialog();
                        LogUtils.d(TAG, "onResponse - " + response);
                        try {
                            BaseBean bean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                            if (null != bean) {
                                int status = bean.getCode();
                                String msg = bean.getMessage();
                                if (1 == status) {
                                    // getList() is serialised again and parsed into
                                    // HandPersonEntity objects; a null list throws from toString
                                    // and lands in the catch.
                                    personList = FastJsonUtils.getBeanList(bean.getList().toString(), HandPersonEntity.class);
                                    adapter.setNewData(personList);
                                } else {
                                    ToastUtils.showShortToast(msg);
                                }
                            }
                        } catch (Exception e) {
                            // A parse or adapter failure shows the long server-error toast.
                            e.printStackTrace();
                            ToastUtils.showLongToast(getString(R.string.server_error_msg));
                        }
                    }
                });
    }

}
