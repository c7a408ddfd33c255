/*
 * Lists a company's drivers page by page in a pull-to-refresh list, with a toggle that adds an
 * expiry filter to the query. Each row can be opened, or deleted through a swipe menu. refreshData
 * sets pageIndex back to 1 and clears the adapter. loadDriverList then posts a JSON query, and its
 * reply replaces the rows when pageIndex is 1 or adds to them on later pages. onLoadMoreRequested
 * increases the shared pageIndex until it reaches totalPage, the page count from the last reply.
 * After a delete succeeds, the list is loaded again from page 1.
 */
package com.priderex.adminbaipao.ui.fragment;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.priderex.ebusbar_lib.okhttp.HttpUtils;
import cn.priderex.ebusbar_lib.okhttp.callback.ResultCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.LogUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SizeUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.base.BaseFragmentN;
import com.priderex.adminbaipao.bean.BaseBean;
import com.priderex.adminbaipao.entity.DriverManagerEntity;
import com.priderex.adminbaipao.ui.activity.DMDriverDetailActivity;
import com.priderex.adminbaipao.ui.adapter.DriverManagerExpireAdapter;
import com.priderex.adminbaipao.uitils.ApiUrls;
import com.priderex.adminbaipao.uitils.ResourceUtils;
import com.priderex.adminbaipao.uitils.ToastUtils2;
import com.priderex.adminbaipao.widget.custom.RecycleViewLineItemDecoration;
import com.priderex.adminbaipao.widget.dialog.RequestDialog;
import com.priderex.adminbaipao.widget.sliderefresh.AutoSwipeRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

public class DMExpireDriverFragment extends BaseFragmentN implements
	  SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

  private final static String TAG = DMExpireDriverFragment.class.getSimpleName();

  @BindView(R.id.mSwipeRefreshLayout) AutoSwipeRefreshLayout mSwipeRefreshLayout;
  @BindView(R.id.mRecyclerView) SwipeMenuRecyclerView mRecyclerView;
  @BindView(R.id.mDriverLicense) TextView mDriverLicense;
  @BindView(R.id.mLlEmptyView) LinearLayout mLlEmptyView;
  @BindView(R.id.mLlDriverLicense) LinearLayout mLlDriverLicense;
  @BindView(R.id.mDriverLicenseNumber) TextView mDriverLicenseNumber;

  private DriverManagerExpireAdapter driverAdapter;
  private List<DriverManagerEntity> driverList = new ArrayList<>();

  /**
   * Page count from the most recent reply; it is 0 until the first reply arrives.
   */
  private int totalPage;
  /**
   * Taken from the reply's data field and shown as the number beside the filter tab.
   */
  private int driverCount;
  /**
   * 1-based number of the last page requested.
   */
  private int pageIndex = 1;
  /**
   * Starts true and follows the selected state of mLlDriverLicense; it decides whether the expiry
   * filter is sent.
   */
  private boolean expiryFlag = true;
   
  @Override public int getLayoutId() {
	return R.layout.fragment_inter_driver;
  }
   
  
  
  public static DMExpireDriverFragment newInstance(Bundle args) {
	DMExpireDriverFragment fragment = new DMExpireDriverFragment();
	fragment.setArguments(args);
	return fragment;
  }
  
  @Override
  protected void initData(Bundle savedInstanceState) {
	if (ApiUrls.getLoginUser() != null) {
	}

	setupRecyclerView();
	initEmptyView();
	// A zero delay still posts the first refresh to the main thread's queue, so it runs after
	// initData returns rather than inside it.
	mSwipeRefreshLayout.postDelayed(new Runnable() {
	  @Override public void run() {
		onRefresh();
	  }
	}, 0);
  }

  /**
   * Registers this fragment as the refresh listener, so a pull-down calls onRefresh.
   */
  private void initEmptyView() {
	mSwipeRefreshLayout.setColorSchemeResources(R.color.color_green_bg);
	mSwipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.color_white);
	mSwipeRefreshLayout.setOnRefreshListener(this);
  }

  @Override public void onRefresh() {
    refreshData();

  }

  private void setupRecyclerView() {
	mRecyclerView.setSwipeMenuCreator(menuCreator);
	mRecyclerView.setSwipeMenuItemClickListener(menuItemClickListener);
	// The tab starts selected and highlighted, to match expiryFlag starting as true.
	mLlDriverLicense.setSelected(expiryFlag);
	updateTabStyle(1);

	LinearLayoutManager lm = new LinearLayoutManager(mContext);
	lm.setOrientation(OrientationHelper.VERTICAL);
	mRecyclerView.setLayoutManager(lm);
	driverAdapter = new DriverManagerExpireAdapter(driverList);
	// Binding the load-more listener to this RecyclerView makes scrolling to the end call
	// onLoadMoreRequested.
	driverAdapter.setOnLoadMoreListener(this, mRecyclerView);
	mRecyclerView.setAdapter(driverAdapter);

	RecycleViewLineItemDecoration spacesItemDecoration =
		new RecycleViewLineItemDecoration(SizeUtils.dp2px(10));
	mRecyclerView.addItemDecoration(spacesItemDecoration);

	driverAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
	  @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		DriverManagerEntity entity = (DriverManagerEntity) adapter.getItem(position);

		Intent intent = new Intent(mContext, DMDriverDetailActivity.class);
		intent.putExtra("t_company_id", entity.t_company_id);
		// Passes the last page loaded, not necessarily the page that holds the tapped row.
		intent.putExtra("page_index", pageIndex);
		intent.putExtra("t_driver_id", entity.t_driver_id);
		startActivity(intent);

	  }
	});
  }

  /**
   * The page is set back to 1 before loading, so the reply takes the page-1 path and replaces the
   * rows; setNewData(null) clears the old rows at once.
   */
  private void refreshData() {
	pageIndex = 1;
	driverAdapter.setNewData(null);
	loadDriverList();
  }

  private void loadDriverList() {
	SPUtils spUtils = new SPUtils("ebus_admin");
	String sessionKey = spUtils.getString("sessionKey");
	JSONObject jsonObject = new JSONObject();
	// Nothing is requested when no user is logged in.
	if (ApiUrls.getLoginUser() == null) {
	  mSwipeRefreshLayout.setRefreshing(false);
	  return;
	}
	jsonObject.put("t_company_id", ApiUrls.getLoginUser().getT_company_id());
	// The status sent is always 0 for this list.
	jsonObject.put("query_status", 0);
	// When the filter is off the key is left out of the body, not sent as false.
	if (expiryFlag) {
	  jsonObject.put("query_expiry_flag", expiryFlag);
	}
	jsonObject.put("PageIndex", "" + pageIndex);
	// The session key goes in the URL query string, while the filters go in the JSON body.
	HttpUtils.stringRequest().url(ApiUrls.getPagedDriversUrl + "?sessionKey=" + sessionKey)
			.content(jsonObject.toString())
			.mediaType(MediaType.parse("application/json; charset=utf-8"))
			.tag(this)
			.build()
			.execute(new ResultCallback() {
			  @Override public void onResponse(Object response, int id) {
				handleResponse((String) response, id);
			  }

			  @Override public void onError(Call call, Exception e, int id) {
				LogUtils.i(TAG, "onError - " + e);
				mSwipeRefreshLayout.setRefreshing(false);
				// Takes back the page step that failed, so the next load-more asks for the same
				// page again; for example, if page 3 fails, pageIndex goes back to 2 and the next
				// scroll asks for 3 again. A failed first page has nothing to take back.
				if (pageIndex > 1) {
				  pageIndex--;
				  driverAdapter.loadMoreFail();
				}
				ToastUtils2.showToast(mContext, R.string.server_error_msg);
			  }

			  public void handleResponse(String response, int requestId) {
				// The spinner stops on every response. onError also stops it.
				mSwipeRefreshLayout.setRefreshing(false);
				LogUtils.i(TAG, "onResponse - " + response);
				LogUtils.i(TAG, "mPageIndex - " + pageIndex);
				try {
				  BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
				  if (baseBean != null) {
					int code = baseBean.getCode();
					String message = baseBean.getMessage();
					// These are read before the code is checked, so a reply that is not a success
					// still updates the page count and the shown number.
					totalPage = baseBean.getTotal_page();
					// A data value that is not an Integer throws ClassCastException, which the
					// catch below turns into a toast.
					driverCount = (int) baseBean.getData();
					mDriverLicenseNumber.setText(driverCount+"");
					LogUtils.i(TAG, "mTotalPage - " + pageIndex);
					if (1 == code) {
					  JSONArray singleBean = (JSONArray)baseBean.getList();
					  if (singleBean != null && singleBean.size() > 0) {
						// The field now holds only this page's rows; the adapter keeps the full
						// list.
						driverList = FastJsonUtils.getBeanList(baseBean.getList()
								.toString(), DriverManagerEntity.class);
						if (pageIndex == 1) {
						  driverAdapter.setNewData(driverList);
						} else {
						  driverAdapter.addData(driverList);
						}
						// Each page that has rows ends the load-more state, so scrolling to the
						// end can request the next page.
						driverAdapter.loadMoreComplete();
					  } else {
						// An empty list on any page goes here, and loadMoreComplete is not called.
						showEmptyView();
					  }
					} else {
					  ToastUtils.showShortToast(message);
					}
				  }
				} catch (Exception e) {
				  e.printStackTrace();
				  ToastUtils.showLongToast(getString(R.string.server_error_msg));
				}
			  }
			});
  }


  /**
   * Flips the filter and the tab's selected state, sets the tab colours (-1 grey, 1 highlighted),
   * then reloads from page 1 with the new filter.
   */
  @OnClick(R.id.mLlDriverLicense) public void onViewClickLl(View view) {
	int tabIndex = -1;

	switch (view.getId()) {
	  case R.id.mLlDriverLicense:
		if (mLlDriverLicense.isSelected()) {
		  expiryFlag = false;
		  mLlDriverLicense.setSelected(false);
		  tabIndex = -1;
		} else {
		  expiryFlag = true;
		  mLlDriverLicense.setSelected(true);
		  tabIndex = 1;
		}
		break;
	}
	updateTabStyle(tabIndex);
	refreshData();
  }

  /**
   * -1 and 0 both give grey text and 1 gives the highlight colour; any other value leaves the
   * colours unchanged.
   */
  private void updateTabStyle(int tabIndex) {
	switch (tabIndex) {
	  case -1:
		mDriverLicense.setTextColor(ResourceUtils.getColor(R.color.color_text_gray));
		mDriverLicenseNumber.setTextColor(ResourceUtils.getColor(R.color.color_text_gray));
		break;
	  case 0:
		mDriverLicense.setTextColor(ResourceUtils.getColor(R.color.color_text_gray));
		mDriverLicenseNumber.setTextColor(ResourceUtils.getColor(R.color.color_text_gray));
		break;
	  case 1:
		mDriverLicense.setTextColor(ResourceUtils.getColor(R.color.tabItem_select));
		mDriverLicenseNumber.setTextColor(ResourceUtils.getColor(R.color.tabItem_select));
		break;
	}
  }

  /**
   * With totalPage 3, pages 2 and 3 are requested in turn, and at pageIndex 3 the adapter is told
   * there is no more. Before the first reply totalPage is 0, so load-more ends at once.
   */
  @Override public void onLoadMoreRequested() {
	mRecyclerView.postDelayed(new Runnable() {
	  @Override public void run() {
		if (pageIndex >= totalPage) {
		  driverAdapter.loadMoreEnd();
		} else {
		  pageIndex++;
		  loadDriverList();
		}
	  }
	}, 0);
  }



  /**
   * Gives each row a right-side menu: a 5dp grey spacer, then a 60dp delete item. The left menu is
   * never filled.
   */
  SwipeMenuCreator menuCreator = new SwipeMenuCreator() {

	@Override public void onCreateMenu(SwipeMenu swipeLeft,
									   SwipeMenu swipeRightMenu, int viewType) {
		// The viewType check compares against a fixed value. data is read but not used.
		if (1365 != viewType) {
		List<DriverManagerEntity> data = driverAdapter.getData();
		SwipeMenuItem space = new SwipeMenuItem(mContext);
		space.setHeight(ActionBar.LayoutParams.MATCH_PARENT);
		space.setWidth(SizeUtils.dp2px(5));
		space.setBackground(R.color.bg_gray1);

		SwipeMenuItem deleteItem = new SwipeMenuItem(mContext);
		deleteItem.setHeight(ActionBar.LayoutParams.MATCH_PARENT);
		deleteItem.setWidth(SizeUtils.dp2px(60));
		deleteItem.setBackground(R.color.color_green_normal);
		deleteItem.setTextColor(getResources().getColor(R.color.color_white));
		deleteItem.setText("删除");

		swipeRightMenu.addMenuItem(space);
		swipeRightMenu.addMenuItem(deleteItem);
	  }
	}
  };

  SwipeMenuItemClickListener menuItemClickListener = new SwipeMenuItemClickListener() {
	// The menu is closed first. The driver is then found by its adapter position, and a
	// confirmation dialog opens; only the positive button sends the status change.
	@Override public void onItemClick(SwipeMenuBridge closeable) {
	  closeable.closeMenu();

	  int direction = closeable.getDirection();
	  final int absolutePosition = closeable.getAdapterPosition();
	  int menuPosition = closeable.getPosition();

	  if (driverAdapter != null) {
		List<DriverManagerEntity> driverList = driverAdapter.getData();
		if (driverList != null) {
		  // The adapter position is used directly as the index into the adapter's data list.
		  final DriverManagerEntity entity = driverList.get(absolutePosition);
		  if (entity != null) {

			// setPositiveButton shows the confirmation dialog.
			new RequestDialog(mContext).setMessage("提示")
					.setSubMessage("确认是否删除？")
					.setPositiveButton("确认", new View.OnClickListener() {
					  @Override public void onClick(View v) {
						updateDriverStatus(entity.t_user_id, entity.t_driver_id, entity.t_company_id,
								0);
					  }
					});
		  }
		}
	  }
	}
  };

  /**
   * Sends the ids and the status as form parameters, with the status as text; for example, 0 is
   * sent as "0".
   */
  private void updateDriverStatus(String userId, String driverId, String companyId, int status) {
	SPUtils spUtils = new SPUtils("ebus_admin");
	String sessionKey = spUtils.getString("sessionKey");

	HttpUtils.paramRequest().url(ApiUrls.deleteDriverUrl)
			.addParams("sessionKey", sessionKey)
			.addParams("t_user_id", userId)
			.addParams("t_driver_id", driverId)
			.addParams("t_company_id", companyId)
			.addParams("status", String.valueOf(status))
			.tag(this)
			.build()
			.execute(new StatusUpdateCallback());
  }

  /**
   * A progress dialog is shown before the request and dismissed after it.
   */
  private class StatusUpdateCallback extends ResultCallback {
	@Override public void onBefore(Request request, int id) {
	  showProgressDialog();
	}

	@Override public void onAfter(int id) {
	  dismissProgressDialog();
	}

	@Override public void onError(Call call, Exception e, int id) {
	  ToastUtils2.showToast(mContext, R.string.server_error_msg);
	}

	@Override public void onResponse(Object response, int id) {
	  handleResponse((String) response, id);
	}

	public void handleResponse(String result, int id) {
	  try {
		BaseBean resultBean = FastJsonUtils.getSingleBean(result, BaseBean.class);
		if (resultBean != null) {
		  if (1 == resultBean.getCode()) {
			ToastUtils2.showToast(mContext, "操作成功");
			// Reloads from page 1, so the list is rebuilt from a fresh reply after the change.
			onRefresh();
		  } else {
			ToastUtils2.showToast(mContext, resultBean.getMessage());
		  }
		}
	  } catch (Exception e) {
		e.printStackTrace();
		ToastUtils2.showToast(mContext, R.string.server_error_msg);
	  }
	}
  }
 }
