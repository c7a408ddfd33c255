/*
 * Drives the rental admin home screen: a five-page tab strip (four car-status pages plus an
 * all-orders page), a title-bar popup for picking a rental place, and a dropdown on the last tab
 * for picking an order filter. Startup seeds a synthetic first place entry, requests the admin's
 * places and the car counts, then builds the title bar and the pager. Place and order choices are
 * posted through EventBusHelper as RentPlaceEvent and RentMainOrderEvent, so subscribers react
 * without direct references. A place choice also re-requests the counts shown on the first four
 * tabs. The place list, tab models and order models are shared between popups, adapters and
 * callbacks, and their checked flags carry the selection from one popup opening to the next.
 */
package com.priderex.adminbaipao.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import cn.priderex.ebusbar_lib.event.EventBusHelper;
import cn.priderex.ebusbar_lib.okhttp.OkHttpUtils;
import cn.priderex.ebusbar_lib.okhttp.callback.ResultCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.androidkun.xtablayout.XTabLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.priderex.adminbaipao.AppConfig;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.adapter.RentPlaceAdapter;
import com.priderex.adminbaipao.base.BaseActivity;
import com.priderex.adminbaipao.bean.BaseBean;
import com.priderex.adminbaipao.bean.LocationBean;
import com.priderex.adminbaipao.bean.LoginBean;
import com.priderex.adminbaipao.bean.RentCarCount;
import com.priderex.adminbaipao.bean.RentMainOrder;
import com.priderex.adminbaipao.bean.RentMainTab;
import com.priderex.adminbaipao.event.RentMainOrderEvent;
import com.priderex.adminbaipao.event.RentPlaceEvent;
import com.priderex.adminbaipao.fragment.FreeStatusFragment;
import com.priderex.adminbaipao.fragment.RentAllOrderFragment;
import com.priderex.adminbaipao.fragment.RepertoryStatusFragment;
import com.priderex.adminbaipao.fragment.StopStatusFragment;
import com.priderex.adminbaipao.fragment.UnFreeStatusFragment;
import com.priderex.adminbaipao.uitils.ApiUrls;
import com.priderex.adminbaipao.widget.custom.NoScrollViewPager;
import com.priderex.adminbaipao.widget.dialog.NetProgressDialog;
import com.priderex.adminbaipao.widget.navigationbar.RentMainNavigationBar;
import com.priderex.adminbaipao.widget.popup.PopupHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 租车(主界面)
 */
public class RentMainActivity extends BaseActivity implements XTabLayout.OnTabSelectedListener {

    /**
     * Page fragments in tab order; this same list object is handed to FragmentViewPagerAdapter.
     */
    private List<Fragment> mFragments = new ArrayList<Fragment>();
    /**
     * Tab models indexed by tab position 0..4; getTabView, setTabCarCount and the pager adapter's
     * titles all read it by that index.
     */
    private List<RentMainTab> mRentMainTabs = new ArrayList<RentMainTab>();
    /**
     * Order filters whose list index equals their order tag (0..4), which updateOrderPop maps to
     * the five popup rows; index 0 starts checked, and each row click clears every flag and then
     * checks the chosen one.
     */
    private List<RentMainOrder> mRentMainOrders = new ArrayList<RentMainOrder>();
    /**
     * Backs the place popup: a synthetic first entry added in initData, followed by whatever
     * RentPlaceCallBack appends. Checked flags live on these beans, so the selection is kept when
     * the popup and its adapter are rebuilt.
     */
    private List<LocationBean> mMLocationBean = new ArrayList<LocationBean>();
    /**
     * Index of the currently selected tab, updated in onTabSelected and passed to the search
     * screen.
     */
    private int mPosition;
    private RentPlaceAdapter mRentPlaceAdapter;
    /**
     * Latest order popup, kept so the row click handler can dismiss it; each reselect of the last
     * tab replaces it with a new one.
     */
    private PopupHelper mPopWindow;

    @BindView(R.id.tabLayout)
    XTabLayout mTabLayout;
    @BindView(R.id.viewPager)
    NoScrollViewPager mViewPager;


    /**
     * Last chosen order filter; it stays null until a row is clicked, and the handler only checks
     * and broadcasts it when it is set.
     */
    private RentMainOrder mRentMainOrder;

    /**
     * Rows of the order popup, rebound each time the popup is inflated; updateOrderPop writes to
     * them, so it must only run after they are assigned.
     */
    private TextView mTv_order_0;
    private TextView mTv_order_1;
    private TextView mTv_order_2;
    private TextView mTv_order_3;
    private TextView mTv_order_4;
    private RentMainNavigationBar mRentMainNavigationBar;
    /**
     * Read in initData before the first count request, because the one-argument getAppRentCars
     * sends nothing while this is null.
     */
    private LoginBean.LogonUserBean mLoginInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_rent_main;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Must come before getAppRentCars below, which skips the request when no logged-in user is
        // available.
        mLoginInfo = ApiUrls.getLoginUser();
        LocationBean locationBean = new LocationBean();
        locationBean.setName("全部租车点");
        locationBean.setHasChecked(true);
        locationBean.setT_rent_place_id("");
        // Added before getRentPlace so server places are appended after it; this entry starts
        // checked and matches the title's initial text.
        mMLocationBean.add(locationBean);
        getRentPlace();

        RentMainTab rentMainTab0 = new RentMainTab("待租", 0, 1, 0);
        RentMainTab rentMainTab1 = new RentMainTab("已租", 0, 1, 0);
        RentMainTab rentMainTab2 = new RentMainTab("停用", 0, 1, 0);
        RentMainTab rentMainTab3 = new RentMainTab("库存", 0, 1, 0);
        RentMainTab rentMainTab4 = new RentMainTab("全部订单", R.drawable.btn_drop_5, 0, 0);

        mRentMainTabs.add(rentMainTab0);
        mRentMainTabs.add(rentMainTab1);
        mRentMainTabs.add(rentMainTab2);
        mRentMainTabs.add(rentMainTab3);
        mRentMainTabs.add(rentMainTab4);

        RentMainOrder rentMainOrder0 = new RentMainOrder("全部订单", 0, 10, true);
        RentMainOrder rentMainOrder1 = new RentMainOrder("待还车", 1, 2, false);
        RentMainOrder rentMainOrder2 = new RentMainOrder("待租车", 2, 5, false);
        RentMainOrder rentMainOrder3 = new RentMainOrder("历史订单", 3, 11, false);
        RentMainOrder rentMainOrder4 = new RentMainOrder("超时订单", 4, 6, false);

        mRentMainOrders.add(rentMainOrder0);
        mRentMainOrders.add(rentMainOrder1);
        mRentMainOrders.add(rentMainOrder2);
        mRentMainOrders.add(rentMainOrder3);
        mRentMainOrders.add(rentMainOrder4);

        // Loads counts for the first four tabs with the same place id as the synthetic first
        // entry, so picking that entry later repeats this query.
        getAppRentCars("");

        initTitle();

        // initPager comes after the tab list is filled because the custom tab views read
        // mRentMainTabs by position.
        initPager();
    }

    private void initTitle() {
        // The title click opens the place popup, the left button closes the screen and the right
        // icon opens the search screen.
        mRentMainNavigationBar = (RentMainNavigationBar)new RentMainNavigationBar.Builder(context)
                .setTitle("全部租车点")
                .setRightIcon(R.drawable.icon_seach_hd)
                .setLeftClick(mInfoOnClickListener)
                .setRightIconClick(mRightIconOnClickListener)
                .setTitleClick(mTitleOnClickListener)
                .build();
    }

    /**
     * Must run after setupWithViewPager, which creates the five tabs this method fetches by index.
     * Each tab gets a custom view built from mRentMainTabs, which replaces the plain page title.
     */
    private void setupTabIcons() {
        mTabLayout.setOnTabSelectedListener(this);
        mTabLayout.getTabAt(0).setCustomView(getTabView(0));
        mTabLayout.getTabAt(1).setCustomView(getTabView(1));
        mTabLayout.getTabAt(2).setCustomView(getTabView(2));
        mTabLayout.getTabAt(3).setCustomView(getTabView(3));
        mTabLayout.getTabAt(4).setCustomView(getTabView(4));
        mTabLayout.setTabGravity(0);
        mTabLayout.setTabMode(1);
        mTabLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        mTabLayout.setTabTextColors(R.color.color_text_gary, R.color.color_text_black);
        mTabLayout.setSelectedTabIndicatorColor(Color.parseColor("#0bbf7f"));
    }

    /**
     * Builds one tab's view: name, count (hidden on the last tab, which has no count) and icon.
     * Tab 0 starts green because it is the page shown first; later colour changes come from
     * onTabSelected and onTabUnselected.
     */
    public View getTabView(int position) {

        RentMainTab rentMainTab = mRentMainTabs.get(position);
        // Inflated without a parent; setCustomView attaches it to the tab.
        View view = LayoutInflater.from(this).inflate(R.layout.tab_item, null);
        TextView tv_tab_name = (TextView) view.findViewById(R.id.tv_tab_name);
        TextView tv_tab_count = (TextView) view.findViewById(R.id.tv_tab_count);

        tv_tab_name.setText(rentMainTab.getTabName());
        if (4 != position) {
            tv_tab_count.setText(String.valueOf(rentMainTab.getCarCount()));
        }
        if (position == 0) {
            tv_tab_name.setTextColor(getResources().getColor(R.color.color_green_normal));
            tv_tab_count.setTextColor(getResources().getColor(R.color.color_green_normal));
        }

        if (4 == position) {
            tv_tab_count.setVisibility(View.GONE);
        }

        ((ImageView) view.findViewById(R.id.iv_tab_icon)).setImageResource(rentMainTab.getTabIcon());
        return view;
    }

    /**
     * Stores the count on the tab model and rewrites the count text of the already-built custom
     * view; for position 4 only the model changes. Example: bindTabCount calls this with carRun
     * and 1, so the second tab shows that number.
     */
    public void setTabCarCount(int count, int position) {
        RentMainTab rentMainTab = mRentMainTabs.get(position);
        rentMainTab.setCarCount(count);
        View tabView = mTabLayout.getTabAt(position).getCustomView();
        TextView tv_tab_count = (TextView) tabView.findViewById(R.id.tv_tab_count);
        if (4 != position) {
            tv_tab_count.setText(String.valueOf(rentMainTab.getCarCount()));
        }
    }

    /**
     * Fragment order must match mRentMainTabs, since tab i shows page i and the adapter takes
     * titles from the same index.
     */
    private void initPager() {
        mFragments.add(FreeStatusFragment.newInstance(""));
        mFragments.add(UnFreeStatusFragment.newInstance(""));
        mFragments.add(StopStatusFragment.newInstance(""));
        mFragments.add(RepertoryStatusFragment.newInstance(""));
        mFragments.add(RentAllOrderFragment.newInstance(""));
        FragmentViewPagerAdapter mFragmentViewPagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), mFragments, mRentMainTabs);
        mViewPager.setAdapter(mFragmentViewPagerAdapter);
        // With five pages, a limit of 5 keeps every other page alive, so switching tabs does not
        // rebuild fragments.
        mViewPager.setOffscreenPageLimit(5);
        mTabLayout.setupWithViewPager(mViewPager);
        setupTabIcons();
    }


    /**
     * 选中状态
     */
    @Override
    public void onTabSelected(XTabLayout.Tab tab) {

        // Selecting turns the name and count green and, on the last tab, swaps in the btn_drop_4
        // icon; onTabUnselected restores grey and btn_drop_5, so the two must stay in step.
        View tabView = tab.getCustomView();
        // Saved for the search button, which forwards it.
        mPosition = tab.getPosition();
        TextView tv_tab_name = (TextView) tabView.findViewById(R.id.tv_tab_name);
        TextView tv_tab_count = (TextView) tabView.findViewById(R.id.tv_tab_count);
        tv_tab_name.setTextColor(getResources().getColor(R.color.color_green_normal));
        tv_tab_count.setTextColor(getResources().getColor(R.color.color_green_normal));
        if (4 == mPosition) {
            ImageView iv_tab_icon = (ImageView) tabView.findViewById(R.id.iv_tab_icon);
            iv_tab_icon.setImageResource(R.drawable.btn_drop_4);
        }
        mViewPager.setCurrentItem(tab.getPosition(), true);
    }

    /**
     * 非选中状态
     */
    @Override
    public void onTabUnselected(XTabLayout.Tab tab) {
        // Mirror of onTabSelected: grey text, and the last tab goes back to btn_drop_5.
        View tabView = tab.getCustomView();
        int position = tab.getPosition();
        TextView tv_tab_name = (TextView) tabView.findViewById(R.id.tv_tab_name);
        TextView tv_tab_count = (TextView) tabView.findViewById(R.id.tv_tab_count);
        tv_tab_name.setTextColor(getResources().getColor(R.color.color_text_gary));
        tv_tab_count.setTextColor(getResources().getColor(R.color.color_text_gary));
        if (4 == position) {
            ImageView iv_tab_icon = (ImageView) tabView.findViewById(R.id.iv_tab_icon);
            iv_tab_icon.setImageResource(R.drawable.btn_drop_5);
        }
    }

    @Override
    public void onTabReselected(XTabLayout.Tab tab) {
        // The order popup opens only when the last tab is tapped while already selected; the first
        // tap just selects it. The icon flips to btn_drop_nor_up while open, and the popup's
        // dismiss listener sets it back to btn_drop_4.
        View tabView = tab.getCustomView();
        if (4 == tab.getPosition()) {
            ImageView iv_tab_icon = (ImageView) tabView.findViewById(R.id.iv_tab_icon);
            iv_tab_icon.setImageResource(R.drawable.btn_drop_nor_up);
            showRentOrderPop(iv_tab_icon);
        }
    }

    private View.OnClickListener mTitleOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            showRentPlacePop();
        }
    };

    private View.OnClickListener mInfoOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * 搜索
     */
    private View.OnClickListener mRightIconOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(RentMainActivity.this.context, RentSearchActivity.class);
            // Passes the current tab index under the key "mPosition" so the search screen knows
            // which page was showing.
            intent.putExtra("mPosition", mPosition);
            startActivity(intent);
        }
    };

    /**
     * Builds a new popup and adapter on each opening over the shared mMLocationBean, so places
     * fetched after startup show up on the next opening and the checked row comes from the beans'
     * flags.
     */
    private void showRentPlacePop() {
        TextView tv_title = (TextView) mRentMainNavigationBar.findView(R.id.tv_title);
        int popViewWidth = tv_title.getWidth();
        View contentView = View.inflate(context, R.layout.pop_rent_place, null);
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
        initRentPlaceRecycleView(recyclerView);
        final PopupHelper popWindow = new PopupHelper.Builder(this)
                .setContentView(contentView)
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .build()
                .show(tv_title, popViewWidth / 2, 10);

        // Must be set after initRentPlaceRecycleView, which creates the mRentPlaceAdapter for this
        // opening.
        mRentPlaceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<LocationBean> datas = adapter.getData();
                LocationBean mLocationBean = datas.get(position);

                // Single selection: only the tapped row is checked, every other bean is cleared,
                // then the whole list redraws.
                for (int i = 0; i < datas.size(); i++) {
                    LocationBean place = datas.get(i);
                    if (i == position ) {
                        place.setHasChecked(true);
                    } else {
                        place.setHasChecked(false);
                    }
                }
                adapter.notifyDataSetChanged();

                RentPlaceEvent mRentPlaceEvent = new RentPlaceEvent();
                mRentPlaceEvent.setSelectedLocationBean(mLocationBean);
                // Broadcasts the chosen place to event subscribers before this screen updates its
                // own title and counts.
                EventBusHelper.getInstance().post(mRentPlaceEvent);
                popWindow.dismiss();

                mRentMainNavigationBar.setText(R.id.tv_title, mLocationBean.getName());
                // Re-requests tab counts for the chosen place. Example: picking a place whose id
                // is X sends place_id=X with status 2 and page 1, and a successful reply
                // overwrites the counts on tabs 0 to 3.
                getAppRentCars(mLocationBean.getT_rent_place_id());
            }
        });
    }

    /**
     * Creates the adapter that showRentPlacePop attaches its click handler to, over
     * mMLocationBean, with a vertical linear layout and a line_zch divider between rows.
     */
    private void initRentPlaceRecycleView(RecyclerView recyclerView) {

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(context);
        mRentPlaceAdapter = new RentPlaceAdapter(mMLocationBean);
        recyclerView.setAdapter(mRentPlaceAdapter);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setHasFixedSize(true);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.line_zch));
        recyclerView.addItemDecoration(itemDecoration);
    }


    /**
     * 查询租车点
     */
    private void getRentPlace() {
        // Without a connection only a toast is shown, and the place list keeps just the synthetic
        // entry.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
        } else {
            // Session key and login id come from the ebus_admin preferences; RentPlaceCallBack
            // handles the reply and shows a progress dialog meanwhile.
            SPUtils mSpUtils = new SPUtils("ebus_admin");
            String sessionKey = mSpUtils.getString("sessionKey");
            String id = mSpUtils.getString("login_id");

            String url = AppConfig.BASE_URL + "/api/RentPalce/getAdminPlace";
            OkHttpUtils.post().url(url)
                    .addParams("sessionKey", sessionKey)
                    .addParams("id", id)
                    .build()
                    .execute(new RentPlaceCallBack());
        }
    }

    /**
     * 订单状态
     */
    private void showRentOrderPop(final ImageView iv_tab_icon) {
        // The last tab's name view; the click handler rewrites its text and colour to show the
        // chosen order filter.
        TextView tv_tab_name = (TextView) mTabLayout.getTabAt(4).getCustomView().findViewById(R.id.tv_tab_name);

        /******************************************************** 切换状态 *******************************************************/
        View.OnClickListener mOrderOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clears every checked flag first; the chosen order is re-checked after the popup
                // is dismissed.
                for (int i = 0; i < mRentMainOrders.size(); i++) {
                    mRentMainOrders.get(i).setHasCheckec(false);
                }

                // Each row maps to the same index in mRentMainOrders and sets its own colour on
                // the tab name; an unknown id leaves mRentMainOrder as it was.
                switch (v.getId()) {
                    case R.id.tv_order_0:
                        mRentMainOrder = mRentMainOrders.get(0);
                        tv_tab_name.setTextColor(getResources().getColor(R.color.color_text_black));
                        break;
                    case R.id.tv_order_1:
                        mRentMainOrder = mRentMainOrders.get(1);
                        tv_tab_name.setTextColor(getResources().getColor(R.color.color_return));
                        break;
                    case R.id.tv_order_2:
                        mRentMainOrder = mRentMainOrders.get(2);
                        tv_tab_name.setTextColor(getResources().getColor(R.color.color_rent));
                        break;
                    case R.id.tv_order_3:
                        mRentMainOrder = mRentMainOrders.get(3);
                        tv_tab_name.setTextColor(getResources().getColor(R.color.color_text_black));
                        break;
                    case R.id.tv_order_4:
                        mRentMainOrder = mRentMainOrders.get(4);
                        tv_tab_name.setTextColor(getResources().getColor(R.color.color_text_black));
                        break;
                    default:
                        break;
                }

                // Repaints the rows while every flag is still clear; the popup is dismissed right
                // after, and the next opening repaints from the flags again.
                updateOrderPop();

                if (mPopWindow != null) {
                    mPopWindow.dismiss();
                }

                // Example: tapping tv_order_1 checks order 1, puts its name on the last tab and
                // posts a RentMainOrderEvent carrying it.
                if (mRentMainOrder != null) {
                    mRentMainOrder.setHasCheckec(true);
                    tv_tab_name.setText(mRentMainOrder.getOrderName());
                    RentMainOrderEvent mRentMainOrderEvent = new RentMainOrderEvent();
                    mRentMainOrderEvent.setRentMainOrder(mRentMainOrder);
                    EventBusHelper.getInstance().post(mRentMainOrderEvent);
                }
            }
        };

        /*******************************************************加载状态布局*****************************************/
        TextView tv_title = (TextView) mRentMainNavigationBar.findView(R.id.tv_title);
        int popViewWidth = tv_title.getWidth();
        // A fresh popup view is inflated on each opening, so the row fields are rebound and the
        // listener attached before updateOrderPop paints them.
        View popView = View.inflate(context, R.layout.pop_rent_order, null);
        mTv_order_0 = (TextView) popView.findViewById(R.id.tv_order_0);
        mTv_order_1 = (TextView) popView.findViewById(R.id.tv_order_1);
        mTv_order_2 = (TextView) popView.findViewById(R.id.tv_order_2);
        mTv_order_3 = (TextView) popView.findViewById(R.id.tv_order_3);
        mTv_order_4 = (TextView) popView.findViewById(R.id.tv_order_4);
        mTv_order_0.setOnClickListener(mOrderOnClickListener);
        mTv_order_1.setOnClickListener(mOrderOnClickListener);
        mTv_order_2.setOnClickListener(mOrderOnClickListener);
        mTv_order_3.setOnClickListener(mOrderOnClickListener);
        mTv_order_4.setOnClickListener(mOrderOnClickListener);
        updateOrderPop();

        // Fixed width of 300 with wrapped height.
        mPopWindow = new PopupHelper.Builder(this)
                .setContentView(popView)
                .setSize(300,ViewGroup.LayoutParams.WRAP_CONTENT)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .build();

        // Anchored to the last tab's name, while the horizontal offset is computed from the title
        // bar's width.
        mPopWindow.show(tv_tab_name, popViewWidth / 2, 10);

        // Restores the selected-tab arrow whenever the popup reports dismissal, for example after
        // a row click.
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                iv_tab_icon.setImageResource(R.drawable.btn_drop_4);
            }
        });
    }

    /**
     * 更新订单状态
     */
    private void updateOrderPop() {

        // Checked orders get color_green_normal, the rest color_green_bg. The order tag, not the
        // list index, picks the row; tags 0..4 match the five row fields, and any other tag paints
        // nothing.
        for (int i = 0; i < mRentMainOrders.size(); i++) {
            RentMainOrder order = mRentMainOrders.get(i);
            int orderTag = order.getOrderTag();
            int resId = 0;
            if (order.isHasCheckec()) {
                resId = R.color.color_green_normal;
            } else {
                resId = R.color.color_green_bg;
            }

            switch (orderTag) {
                case 0:
                    mTv_order_0.setBackgroundResource(resId);
                    break;
                case 1:
                    mTv_order_1.setBackgroundResource(resId);
                    break;

                case 2:
                    mTv_order_2.setBackgroundResource(resId);
                    break;
                case 3:
                    mTv_order_3.setBackgroundResource(resId);
                    break;

                case 4:
                    mTv_order_4.setBackgroundResource(resId);
                    break;
            }

        }


    }


    /**
     * 获取租赁车辆
     */
    private void getAppRentCars(String place_id) {
        // Default query: status 2, empty keyword, is_warning 0, first page, for the logged-in
        // admin; without login info nothing is requested.
        if (mLoginInfo != null) {
            getAppRentCars(place_id, 2, "", mLoginInfo.getT_com_admin_id(), 0, 1);
        }
    }


    /**
     * 获取租赁车辆
     */
    private void getAppRentCars(String place_id, int status, String keyword, String t_com_admin_id, int is_warning, int page_index) {
        // Every value is sent as a string form parameter; the ints become strings by
        // concatenation. Only the counts in the reply are used, through RentCarOrderCallback.
        SPUtils spUtils = new SPUtils("ebus_admin");
        String sessionKey = spUtils.getString("sessionKey");
        String url = AppConfig.BASE_URL + "/api/Cars/getAppRentCars2";
        OkHttpUtils.post().url(url)
                .addParams("sessionKey", sessionKey)
                .addParams("place_id", place_id)
                .addParams("status", "" + status)
                .addParams("keyword", keyword)
                .addParams("t_com_admin_id", t_com_admin_id)
                .addParams("is_warning", "" + is_warning)
                .addParams("page_index", "" + page_index)
                .build()
                .execute(new RentCarOrderCallback());
    }


    /**
     * Fills tabs 0 to 3 from the four counters in that order; a null result leaves the tabs
     * unchanged. The last tab has no counter.
     */
    private void bindTabCount(RentCarCount rentCarCount) {
        if (rentCarCount != null) {
            setTabCarCount(rentCarCount.carFree, 0);
            setTabCarCount(rentCarCount.carRun, 1);
            setTabCarCount(rentCarCount.carStop, 2);
            setTabCarCount(rentCarCount.carStock, 3);
        }
    }


    /**
     * Handles the count request with no UI feedback: onBefore, onAfter and onError do nothing.
     */
    private class RentCarOrderCallback extends  ResultCallback {

        @Override
        public void onBefore(Request request, int id) {

        }

        @Override
        public void onAfter(int id) {

        }

        @Override
        public void onError(Call call, Exception e, int id) {

        }

        @Override
        public void onResponse(String response, int id) {
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean != null) {
                    int code = baseBean.getCode();
                    baseBean.getMessage();
                    // Every parsed reply's code goes through this check before the success test.
                    ApiUrls.redirectToLoginIfUnauthorized(context, code);
                    if (1 == code) {
                        // Code 1 is success; the data payload is turned back into a string and
                        // parsed as RentCarCount. Any parse failure ends in the catch and leaves
                        // the counts as they were.
                        RentCarCount mRentCarCount = FastJsonUtils.getSingleBean(baseBean.getData().toString(), RentCarCount.class);
                        bindTabCount(mRentCarCount);
                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Loads the admin's rental places. Each callback instance owns a new progress dialog, shown in
     * onBefore if not already visible and dismissed in onAfter.
     */
    private class RentPlaceCallBack extends ResultCallback {

        private Dialog mDialog = new NetProgressDialog(context);

        @Override
        public void onBefore(Request request, int id) {
            super.onBefore(request, id);
            if (mDialog != null && !mDialog.isShowing()) {
                mDialog.show();
            }
        }

        @Override
        public void onAfter(int id) {
            super.onAfter(id);
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // A failed request shows the server error toast; the place list keeps only what it
            // already had.
            ToastUtils.showLongToast(getString(R.string.server_error_msg));

        }

        @Override
        public void onResponse(String response, int id) {
            try {

                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean != null) {
                    int code = baseBean.getCode();
                    String msg = baseBean.getMessage();
                    ApiUrls.redirectToLoginIfUnauthorized(context, code);
                    if (1 == code) {
                        if (1 == code) {
                            // Appends after the synthetic first entry, so index 0 in the popup
                            // stays that entry. Each successful call adds to the list without
                            // removing earlier entries.
                            List<LocationBean> locationBeans = FastJsonUtils.getBeanList(baseBean.getList().toString(), LocationBean.class);
                            mMLocationBean.addAll(locationBeans);
                        }
                    } else {
                        // Non-success codes show the server's own message.
                        ToastUtils.showShortToast(msg);
                    }
                } else {
                    ToastUtils.showLongToast(getString(R.string.server_error_msg));
                }

            } catch (Exception e) {
                // A malformed reply is caught here and reported with the generic server error
                // toast.
                e.printStackTrace();
                ToastUtils.showLongToast(getString(R.string.server_error_msg));
            }
        }
    }

    /**
     * Serves pages and titles from the activity's own lists; one position indexes both, so they
     * must share an order and the title list needs at least getCount() entries.
     */
    private class FragmentViewPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;
        private List<RentMainTab> titles;

        public FragmentViewPagerAdapter(FragmentManager fm, List<Fragment> mFragments, List<RentMainTab> titles) {
            super(fm);
            this.fragments = mFragments;
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            // With a null list there are no pages, and getCount returns 0.
            return fragments == null ? null : fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles == null ? "" : titles.get(position).getTabName();
        }


    }


}
