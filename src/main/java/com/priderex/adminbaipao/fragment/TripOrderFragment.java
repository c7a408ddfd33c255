/*
 * Shows a paged list of trip orders fetched from the server. The user can open an order's detail
 * screen, or swipe it and confirm to reject it. The list reloads on pull-to-refresh, after a
 * successful rejection, or on a RefreshEvent. refreshData clears the adapter, resets pageIndex to
 * 1 and calls requestOrders, which posts the session key and page number. ListCallback replaces
 * rows on page 1, appends them on later pages, and records totalPage for onLoadMoreRequested. Both
 * callbacks pass the response code to ApiUrls.redirectToLoginIfUnauthorized before treating code 1
 * as success.
 */
package com.priderex.adminbaipao.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;

import cn.priderex.ebusbar_lib.okhttp.OkHttpUtils;
import cn.priderex.ebusbar_lib.okhttp.callback.ResultCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.LogUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SizeUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.activity.TripOrderDetailActivity;
import com.priderex.adminbaipao.adapter.TripOrderAdapter_BQ;
import com.priderex.adminbaipao.base.BaseLazyFragment;
import com.priderex.adminbaipao.bean.BaseBean;
import com.priderex.adminbaipao.bean.TripOrderEntity;
import com.priderex.adminbaipao.event.RefreshEvent;
import com.priderex.adminbaipao.uitils.ApiUrls;
import com.priderex.adminbaipao.widget.custom.RecycleViewLineItemDecoration;
import com.priderex.adminbaipao.widget.dialog.NetProgressDialog;
import com.priderex.adminbaipao.widget.dialog.RequestDialog;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 行程单
 */

public class TripOrderFragment extends BaseLazyFragment
{
	private final static String TAG = TripOrderFragment.class.getSimpleName();
	@BindView(R.id.mRecyclerViewTripOrder) SwipeMenuRecyclerView mRecyclerView;
	@BindView(R.id.mSwipeRefreshLayout) android.support.v4.widget.SwipeRefreshLayout mSwipeRefreshLayout;
	/**
	 * Starts as the list handed to the adapter, then is reassigned to each newly parsed page, so
	 * it does not hold every row shown.
	 */
	private List<TripOrderEntity> orders = new ArrayList<>();
	/**
	 * The 1-based page to request. refreshData resets it to 1, load-more raises it, and a failed
	 * later page lowers it again.
	 */
	private int pageIndex = 1;
	private TripOrderAdapter_BQ adapter;
	/**
	 * Set from the last swiped order and read later by requestReject. A swiped order with a null
	 * id leaves the previous value in place.
	 */
	private String requestId;
	private int clickedPosition;
	/**
	 * Taken from the last list response and 0 before any reply. A load-more before then ends
	 * paging at once, because pageIndex 1 >= 0.
	 */
	private int totalPage;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_trip_order;
	}

	@Override
	protected void initView() {
		// Posted rather than called directly, so the indicator is switched on from the view's
		// message queue once the layout is attached.
		mSwipeRefreshLayout.post(new Runnable() {
			@Override
			public void run() {
				mSwipeRefreshLayout.setRefreshing(true);
			}
		});
		mSwipeRefreshLayout.setOnRefreshListener(new android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				refreshData();
			}
		});
	}

	@Override
	protected void initRootView(View source) {
		initSwipeRefresh();
		initRecyclerView();
	}

	private void initRecyclerView() {
		LinearLayoutManager manager = new LinearLayoutManager(mContext);
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		// Item spacing of 10dp, converted to pixels for the decoration.
		RecycleViewLineItemDecoration decoration = new RecycleViewLineItemDecoration(SizeUtils.dp2px(10F));
		mRecyclerView.addItemDecoration(decoration);
		mRecyclerView.setLayoutManager(manager);
		mRecyclerView.setHasFixedSize(true);//true: 数据变化时不会导致布局改变，可以提高效率。 比如添加删除item。
		mRecyclerView.setLongPressDragEnabled(false);//true: 长按拖拽排序，长按进入编辑状态。
		mRecyclerView.setItemViewSwipeEnabled(false);
		mRecyclerView.setSwipeMenuCreator(new SwipeMenuCreator() {
			@Override
			public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
				// 加载更多的底部布局不加菜单
				if (546 !=viewType) {
					SwipeMenuItem editItem = new SwipeMenuItem(mContext);
					editItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
					editItem.setWidth(SizeUtils.dp2px(60F));
					editItem.setBackground(R.color.color_text_red);
					editItem.setTextColor(getResources().getColor(R.color.color_white));
					editItem.setText("驳回");
					rightMenu.addMenuItem(editItem);
				}
			}
		});
		// 创建菜单点击监听.
		mRecyclerView.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
			@Override
			public void onItemClick(SwipeMenuBridge menuBridge) {
				// The menu is closed before anything else, so it does not stay open behind the
				// toast or the confirmation dialog.
				menuBridge.closeMenu();
				clickedPosition = menuBridge.getAdapterPosition();
				LogUtils.i(TAG, "mAdapterPosition - " + clickedPosition);
				// The order is read from the adapter at the swiped position, so it reflects the
				// rows currently shown.
				TripOrderEntity clickedOrder = adapter.getItem(clickedPosition);
				if (clickedOrder.getRequestId() != null) {
					requestId = clickedOrder.getRequestId();
				}
				// An audit status of 1 is blocked locally with a toast, and no dialog or request
				// follows.
				if (1 == clickedOrder.getAuditStatus()) {
					Toast.makeText(mContext, "已完成的订单不能进行操作!", Toast.LENGTH_SHORT).show();
					menuBridge.closeMenu();
				} else {
					// Only the positive button sends the request, and requestReject reads
					// requestId from the field set above.
					new RequestDialog(mContext).setSubMessage("是否要驳回该订单?")
							.setPositiveButton("确定", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							requestReject();
						}
					});
				}
			}
		});
	}

	private void requestReject() {
		// Offline, only a toast is shown and no request or progress dialog is created.
		if (!NetworkUtils.isConnected()) {
			ToastUtils.showShortToast(getString(R.string.net_error_msg));
		} else {
			// 获取sessionKey，用来请求接口
			SPUtils spUtils = new SPUtils("ebus_admin");
			String sessionKey = spUtils.getString("sessionKey");
			// The id is sent as text and the reason is always empty.
			OkHttpUtils
					.newRequest()
					.url(ApiUrls.rejectRequestUrl)
					.addParams("sessionKey", sessionKey)
					.addParams("rid", "" + requestId)
					.addParams("reason", "")
					.tag(this)
					.build()
					.execute(new RejectCallback());
		}
	}

	/**
	 * 初始化swipeRefresh设置
	 */
	private void initSwipeRefresh() {
		// 设置颜色变换
		mSwipeRefreshLayout.setColorSchemeResources(R.color.color_green_bg);
		mSwipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.color_white);
	}

	@Override
	protected void initData() {
		// Later steps use adapter: refreshData, both callbacks and the swipe listener. They all
		// depend on it being created here.
		adapter = new TripOrderAdapter_BQ(orders);
		// The fragment receives onLoadMoreRequested when the list scrolls to the adapter's
		// load-more footer.
		adapter.setOnLoadMoreListener(this, mRecyclerView);
		mRecyclerView.setAdapter(adapter);
		adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// The detail screen is given only the order's request id, under the key
				// "request_id".
				TripOrderEntity order = (TripOrderEntity) adapter.getItem(position);
				String rid = order.getRequestId();
				Intent intent = new Intent(mContext, TripOrderDetailActivity.class);
				intent.putExtra("request_id", rid);
				startActivity(intent);
			}
		});
		refreshData();
	}

	private void refreshData() {
		// Rows are cleared before page 1 is requested, so a failed refresh leaves the list empty
		// rather than stale.
		adapter.setNewData(null);
		pageIndex = 1;
		requestOrders();
	}
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void lazyLoad(boolean isActivityCreated) {
		super.lazyLoad(isActivityCreated);
	}

	@Override
	public void onLoadMoreRequested() {
		// With a delay of 0, the page check runs on a later pass of the message loop instead of
		// inside the adapter's callback.
		mRecyclerView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// For example, with totalPage 3: at pageIndex 3 loading ends, and at pageIndex 2
				// page 3 is requested.
				if (pageIndex >= totalPage) {
					adapter.loadMoreEnd();
				} else {
					// The index is raised before the request; a failed page request steps it back
					// so the next load-more asks for the same page.
					pageIndex++;
					requestOrders();
				}
			}
		}, 0);
	}

	private void requestOrders() {
		if (!NetworkUtils.isConnected()) {
			ToastUtils.showShortToast(getString(R.string.net_error_msg));
			// No request is made here, so onAfter will never run to stop the spinner; it is
			// stopped here instead.
			if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
				mSwipeRefreshLayout.setRefreshing(false);
			}
		} else {
			// 获取sessionKey，用来请求接口
			SPUtils spUtils = new SPUtils("ebus_admin");
			String sessionKey = spUtils.getString("sessionKey");
			OkHttpUtils
					.newRequest()
					.url(ApiUrls.getCompanyRequestUrl)
					.addParams("sessionKey", sessionKey)
					.addParams("Category", "0")
					.addParams("PageIndex", pageIndex + "")
					.tag(this)
					.build()
					.execute(new ListCallback());
		}
	}

	/**
	 * 空布局
	 */
	private void showEmptyView() {
		//初始化自定义的空界面
		View emptyView = LayoutInflater.from(mContext).inflate(R.layout.adapter_empty_view, null);
		// A new empty view is inflated on each empty response. The adapter shows it only while it
		// holds no rows.
		adapter.setEmptyView(emptyView);
	}

	/**
	 * 请求列表回调
	 */
	private class ListCallback extends ResultCallback {

		@Override
		public void onResponse(Object response, int id) {
			handleListResponse((String) response, id);
		}

		@Override
		public void onBefore(Request request, int id) {
			// The spinner is shown only for page 1; later pages rely on the adapter's load-more
			// footer.
			if (mSwipeRefreshLayout != null
					&& !mSwipeRefreshLayout.isRefreshing()
					&& pageIndex == 1) {
				mSwipeRefreshLayout.setRefreshing(true);
			}
		}

		@Override
		public void onAfter(int id) {
			// Runs after both success and error, so the refresh indicator is always cleared once a
			// request ends.
			if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
				mSwipeRefreshLayout.setRefreshing(false);
			}
		}

		@Override
		public void onError(Call call, Exception e, int id) {
			ToastUtils.showLongToast(mContext.getString(R.string.server_error_msg));
			// A page 1 failure leaves pageIndex at 1 and does not touch the load-more footer.
			if (pageIndex > 1) {
				pageIndex--;
				adapter.loadMoreFail();
			}
		}

		public void handleListResponse(String string, int id) {
			LogUtils.i(TAG, "response----- " + string);
			try {
				BaseBean response = FastJsonUtils.getSingleBean(string, BaseBean.class);
				if (response != null) {
					int code = response.getCode();
					String message = response.getMessage();
					// totalPage is stored before the code is checked, so even a non-success reply
					// updates it.
					totalPage = response.getTotal_page();
					ApiUrls.redirectToLoginIfUnauthorized(getActivity(), code);
					if (1 == code) {
						JSONArray jsonArray = (JSONArray) response.getList();
						// A null or empty list shows the empty view and skips loadMoreComplete.
						if (jsonArray == null || (jsonArray.size() <= 0)) {
							showEmptyView();
						} else {
							// The list is serialized back to JSON text and parsed into order
							// entities.
							orders = FastJsonUtils.getBeanList(response.getList().toString(), TripOrderEntity.class);
							// Page 1 replaces the adapter's rows, and later pages are appended.
							// For example, page 2 adds its rows after page 1's.
							if (pageIndex == 1) {
								adapter.setNewData(orders);
							} else {
								adapter.addData(orders);
							}
							adapter.loadMoreComplete(); // 加载完毕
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
	}

	/**
	 * 请求驳回回调
	 */
	private class RejectCallback extends ResultCallback {
		/**
		 * A dialog is created for each callback instance, that is, for each reject request, and
		 * shown only for its duration.
		 */
		Dialog progressDialog = new NetProgressDialog(mContext);

		@Override
		public void onResponse(Object response, int id) {
			handleRejectResponse((String) response, id);
		}

		@Override
		public void onBefore(Request request, int id) {
			if (progressDialog != null && !progressDialog.isShowing()) {
				progressDialog.show();
			}
		}

		@Override
		public void onAfter(int id) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}

		@Override
		public void onError(Call call, Exception e, int id) {
			e.printStackTrace();
			ToastUtils.showShortToast(R.string.server_error_msg);
		}

		public void handleRejectResponse(String string, int id) {
			LogUtils.i(TAG, "reject - response----- " + string);
			try {
				BaseBean response = FastJsonUtils.getSingleBean(string, BaseBean.class);
				if (response != null) {
					int code = response.getCode();
					String message = response.getMessage();
					ApiUrls.redirectToLoginIfUnauthorized(getActivity(), code);
					if (1 == code) {
						ToastUtils.showShortToast("驳回成功");
						// After a successful rejection the whole list reloads from page 1, so the
						// order shows its new status.
						refreshData();
					} else {
						ToastUtils.showShortToast(message);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtils.showLongToast(getString(R.string.server_error_msg));
			}
		}
	}

	/**
	 * Delivered on the main thread because refreshData touches the adapter and views.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void UpdateData(RefreshEvent event) {
		refreshData();
	}
}
