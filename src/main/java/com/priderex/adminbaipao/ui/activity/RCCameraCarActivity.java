/*
 * Collects photos of a car at four fixed positions (left front, right front, left rear, right
 * rear) for one order, uploads each one and shows which positions already have a photo. On start
 * it reads the order type, order id and a pick-up or return flag from the intent, shows the
 * matching hint and asks the server for images already linked to the order. Tapping an empty slot
 * opens the camera through the TakePhoto library. The compressed result is first posted to an
 * image-upload endpoint, and the returned URL is then registered against the order, with the
 * slot's position as the sort id. Tapping a filled slot opens a photo viewer, and a bus event can
 * replace a slot's image by its server id.
 */
package com.priderex.adminbaipao.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.priderex.ebusbar_lib.okhttp.builder.PostFormBuilder;
import cn.priderex.ebusbar_lib.okhttp.OkHttpUtils;
import cn.priderex.ebusbar_lib.okhttp.callback.ResultCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.LogUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ScreenUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SizeUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.adapter.CameraCarAdapter;
import com.priderex.adminbaipao.adapter.DividerGridItemDecoration;
import com.priderex.adminbaipao.adapter.GridItemDecoration;
import com.priderex.adminbaipao.base.BaseActivity;
import com.priderex.adminbaipao.bean.BaseBean;
import com.priderex.adminbaipao.bean.CameraCar;
import com.priderex.adminbaipao.bean.LoginBean;
import com.priderex.adminbaipao.bean.RCCarImg;
import com.priderex.adminbaipao.event.RCCameraCarEvent;
import com.priderex.adminbaipao.uitils.ApiUrls;
import com.priderex.adminbaipao.uitils.ResourceUtils;
import com.priderex.adminbaipao.uitils.ToastUtils2;
import com.priderex.adminbaipao.widget.dialog.NetProgressDialog;
import com.priderex.adminbaipao.widget.navigationbar.NavigationBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * 拍摄车辆
 */
public class RCCameraCarActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {

    @BindView(R.id.tvExamples)
    TextView mTvExamples;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tvDesc)
    TextView mTvDesc;

    /**
     * Created lazily in getTakePhoto and wrapped by the invocation handler, so calls that need
     * permissions pass through invoke first.
     */
    private TakePhoto takePhoto;
    /**
     * Saved only while a permission request is pending, so onRequestPermissionsResult can resume
     * the call it belongs to.
     */
    private InvokeParam invokeParam;
    private LoginBean.LogonUserBean mLoginInfo;
    CameraCarAdapter mAdapter;
    /**
     * Four slots with itemType 1 to 4. itemType is the sort id the server stores, and both server
     * responses use it to find the slot to update.
     */
    List<CameraCar> mCameraCars = new ArrayList<>();
    /**
     * The slot tapped last. upload reads it when the upload starts.
     */
    private CameraCar mCameraCar;

    private String mImgUrl;
    private String mTradeNoType;
    private String mOrderId;
    private String mOrderBefore;
    /**
     * Replaced by each image-list response and used only to fill the slots.
     */
    private List<RCCarImg> mLists = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_rc_camera_car;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mLoginInfo = ApiUrls.getLoginUser();
        getTakePhoto();
        NavigationBar navigationBar = new NavigationBar(context);
        navigationBar.setTitle("拍摄车辆");
        initRecycleView();

        // The three extras are sent unchanged in the image requests. A value of order_before other
        // than "1" or "2" leaves the description text as it is laid out.
        if (getIntent() != null) {
            mTradeNoType = getIntent().getStringExtra("order_trade_no_type");
            mOrderId = getIntent().getStringExtra("order_id");
            mOrderBefore = getIntent().getStringExtra("order_before");

            if ("1".equals(mOrderBefore)) {
                mTvDesc.setText(ResourceUtils.getString(R.string.rc_get_car_photo_desc));
            } else if ("2".equals(mOrderBefore)) {
                mTvDesc.setText(ResourceUtils.getString(R.string.rc_return_car_photo_desc));
            }
            //查询已经上传过的图片
            getImgs(mTradeNoType, mOrderId, mOrderBefore);
        }
    }

    /**
     * Both text views are routed here, but only the examples link has a case, so a tap on the
     * description does nothing.
     */
    @OnClick({R.id.tvExamples, R.id.tvDesc})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvExamples:
                startActivity(new Intent(context, RCCameraExampleActivity.class));
                break;
        }
    }

    private void initRecycleView() {

        // Each slot starts with an empty image string, which the click handler reads as "not yet
        // photographed". The third argument is the sort id.
        mCameraCars.add(new CameraCar("", "车辆左前", 1));
        mCameraCars.add(new CameraCar("", "车辆右前", 2));
        mCameraCars.add(new CameraCar("", "车辆左后", 3));
        mCameraCars.add(new CameraCar("", "车辆右后", 4));

        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        mAdapter = new CameraCarAdapter(mCameraCars);

        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // 1 is the grid's vertical orientation, so the two columns fill row by row from top to
        // bottom.
        gridLayoutManager.setOrientation(1);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        new DividerGridItemDecoration(context);
        // 15 dp, converted to pixels, is the white spacing drawn between grid cells.
        int sizeItemDecoration = SizeUtils.dp2px(15);
        mRecyclerView.addItemDecoration(new GridItemDecoration(sizeItemDecoration, getResources().getColor(R.color.color_white)));
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The camera writes to a JPEG in a temp folder on external storage, and the folder
                // is created if it is missing. Naming the file by the current millisecond keeps
                // successive shots apart.
                File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
                Uri imageUri = Uri.fromFile(file);

                int width = ScreenUtils.getScreenWidth();
                int height = ScreenUtils.getScreenHeight();

                CropOptions cropOptions = new CropOptions.Builder().setOutputX(width / 2).setOutputY(height / 2).setWithOwnCrop(true).create();

                // The tapped slot is stored in a field because the upload callback later uses it
                // to decide which slot receives the returned URL. Each upload keeps the slot it
                // started with, so a later tap does not move the result.
                mCameraCar = (CameraCar) adapter.getItem(position);
                if (mCameraCar != null) {
                    // An empty itemRes opens the camera. Otherwise the slot's stored URL is shown
                    // in the viewer as a one-item list, with the slot itself passed along.
                    if (TextUtils.isEmpty(mCameraCar.itemRes)) {

                        takePhoto.onPickFromCapture((imageUri));
                    } else {

                        ArrayList<String> list = new ArrayList<>();
                        list.add(mCameraCar.itemRes);
                        Intent intent = new Intent(context, RCPhotoViewActivity.class);
                        intent.putStringArrayListExtra("photo_view_urls", list);
                        intent.putExtra("photo_title", mCameraCar.itemName);
                        intent.putExtra("RCCarImg", mCameraCar);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Returns the shared instance, but applies the compression settings again on every call,
     * including each call from onActivityResult.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        //对图片进行压缩
        CompressConfig compressConfig = new CompressConfig.Builder()
                .enablePixelCompress(true)
                .setMaxSize(100 * 1024)
                .setMaxPixel(800)
                .create();
        // Caps the output at 100 * 1024 = 102400 bytes and 800 pixels in width or height, with
        // pixel compression on. The true flag asks the library to show its progress dialog while
        // it compresses.
        takePhoto.onEnableCompress(compressConfig, true);
        return takePhoto;
    }

    @Override
    public void takeSuccess(TResult result) {


        String originalPath = result.getImage().getOriginalPath();
        String compressPath = result.getImage().getCompressPath();
        // Only the compressed file is uploaded. Without a compress path nothing is sent and the
        // user is asked to retry.
        if (!TextUtils.isEmpty(compressPath)) {

            LogUtils.i("compressPath = " + compressPath);
            File file = new File(compressPath);
            //上传图片到服务器
            upload(file, file.getName());
        } else {

            ToastUtils2.showToast(context, "返回图片出错请重试");
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {

        ToastUtils2.showToast(context, msg);
    }

    @Override
    public void takeCancel() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded first so TakePhoto can turn the camera result into a call to takeSuccess,
        // takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // A WAIT result means permission has just been requested, so the parameters are kept for
        // onRequestPermissionsResult.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the outcome and the saved call back to TakePhoto, which then continues the capture
        // or reports it.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    /**
     * 上传图片
     */
    private void upload(File file, String fileName) {
        // This slot's itemType is what the registration request sends as sort_id, and
        // RentOrderCallback later matches the reply on it.
        final CameraCar cameraCar = mCameraCar;
        // First of two steps. The file goes to the general image endpoint, and only the URL it
        // returns is then stored with the order.
        OkHttpUtils.post()
                .addFile("FileName", fileName, file)
                .url(ApiUrls.UPLOAD_IMAGE)
                .tag(this)
                .build()
                .execute(new ResultCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        ToastUtils2.showToast(context, R.string.server_error_msg);
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        try {
                            BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                            if (baseBean != null) {
                                int code = baseBean.getCode();
                                String message = baseBean.getMessage();
                                // Code 1 means success, and data is read as the image URL string.
                                // With no logged-in user or no slot, the URL is kept in mImgUrl
                                // but is not registered.
                                if (1 == code) {
                                    mImgUrl = (String) baseBean.getData();
                                    if (mLoginInfo != null) {
                                        String t_company_id = mLoginInfo.getT_company_id();
                                        if (cameraCar != null) {

                                            uploadImgs(mTradeNoType, mOrderId, t_company_id, mImgUrl, cameraCar.itemType, mOrderBefore, "");
                                        }
                                    }
                                } else {

                                    ToastUtils2.showToast(context, message);
                                }
                            } else {

                                ToastUtils2.showToast(context, getString(R.string.server_error_msg));
                            }
                        } catch (Exception e) {

                            e.printStackTrace();
                            ToastUtils2.showToast(context, getString(R.string.server_error_msg));
                        }
                    }
                });
    }

    /**
     * Second step: links an uploaded URL to the order, request type and company at position
     * sort_id. Without a network only a toast is shown.
     */
    private void uploadImgs(String request_type, String request_id, String t_company_id, String img_url, int sort_id, String request_index, String remarks) {
        if (!NetworkUtils.isConnected()) {

            ToastUtils.showShortToast(getString(R.string.net_error_msg));
        } else {

            SPUtils spUtils = new SPUtils("ebus_admin");
            // The session key comes from the ebus_admin preferences and is sent as a query
            // parameter, not as a form field.
            String sessionKey = spUtils.getString("sessionKey");

            PostFormBuilder okHttpUtils = OkHttpUtils
                    .post()
                    .url(ApiUrls.ADD_CAR_IMG + "?sessionKey=" + sessionKey)
                    .addParams("request_type", request_type)
                    .addParams("request_index", request_index)//1 get, 2 return
                    .addParams("request_id", request_id)
                    .addParams("t_company_id", t_company_id)
                    .addParams("img_url", img_url)
                    .addParams("sort_id", String.valueOf(sort_id))
                    .addParams("remarks", remarks);
            //请求id，在回调中区分
            okHttpUtils.id(1);
            // Id 1 tells onResponse to treat the reply as one new image. The sort id is stored on
            // the callback because that reply is matched back to its slot by it.
            RentOrderCallback callback = new RentOrderCallback();
            callback.mSortId = sort_id;
            okHttpUtils.tag(this)
                    .build()
                    .execute(callback);
        }
    }

    /**
     * Loads every image already linked to this order and flag. Asking for page 1 with a page size
     * of 999 returns them in one response.
     */
    private void getImgs(String request_type, String request_id, String request_index) {
        if (!NetworkUtils.isConnected()) {

            ToastUtils.showShortToast(getString(R.string.net_error_msg));
        } else {

            SPUtils spUtils = new SPUtils("ebus_admin");
            String sessionKey = spUtils.getString("sessionKey");

            PostFormBuilder okHttpUtils = OkHttpUtils
                    .post()
                    .url(ApiUrls.GET_CAR_IMGS + "?sessionKey=" + sessionKey)
                    .addParams("request_type", request_type)
                    .addParams("request_id", request_id)
                    .addParams("request_index", request_index)//1 get, 2 return
                    .addParams("PageSize", "999")
                    .addParams("PageIndex", "1");

            //请求id，在回调中区分
            okHttpUtils.id(2);
            // Id 2 selects the list branch in onResponse. mSortId stays 0 here, and that branch
            // does not read it.
            okHttpUtils.tag(this).build()
                    .execute(new RentOrderCallback());
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Delivered on the main thread, so the adapter can be refreshed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rcCameraCarEvent(RCCameraCarEvent event) {

        CameraCar cameraCar = event.mCameraCar;
        if (cameraCar != null) {

            for (int i = 0; i < mCameraCars.size(); i++) {

                // Each slot is compared by its server id with the slot from the event.
                CameraCar item = mCameraCars.get(i);
                // An event slot with a null itemId matches no slot here, but the list is still
                // redrawn.
                if (cameraCar.itemId != null && cameraCar.itemId.equals(item.itemId)) {

                    item.itemRes = cameraCar.itemRes;
                }
            }

            mAdapter.notifyDataSetChanged();
        }
    }

    private class RentOrderCallback extends ResultCallback {

        /**
         * Each request gets its own progress dialog, which onBefore shows and onAfter dismisses.
         */
        Dialog mDialog = new NetProgressDialog(context);
        int mSortId;

        @Override
        public void onBefore(Request request, int id) {
            if (null != mDialog && !mDialog.isShowing()) {
                mDialog.show();
            }
        }

        @Override
        public void onAfter(int id) {
            if (null != mDialog && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            ToastUtils.showLongToast(getString(R.string.server_error_msg));
        }

        @Override
        public void onResponse(String response, int id) {

            try {
                BaseBean singleBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (singleBean != null) {

                    int code = singleBean.getCode();
                    String message = singleBean.getMessage();
                    // Called with every code before the success check, so it runs for failure
                    // codes too.
                    ApiUrls.checkCode(context, code);
                    if (1 == code) {
                        //成功
                        switch (id) {
                            case 1:

                                // data holds a single image record. Its URL and server id go into
                                // the slot whose itemType equals mSortId.
                                RCCarImg rcCarImg = FastJsonUtils.getSingleBean(singleBean.getData().toString(), RCCarImg.class);
                                CameraCar slot = null;
                                for (CameraCar c : mCameraCars) {
                                    // There is no break, so if two slots shared an itemType the
                                    // last one would be chosen. The four slots built here each
                                    // have a different type.
                                    if (c.itemType == mSortId) slot = c;
                                }
                                if (slot != null && rcCarImg != null) {

                                    slot.itemRes = rcCarImg.img_url;
                                    slot.itemId = rcCarImg.t_car_img_id;
                                    mAdapter.notifyDataSetChanged();
                                    ToastUtils2.showToast(context, "上传图片成功");
                                }
                                break;
                            case 2:

                                // Every returned record is compared by sort_id with every slot, so
                                // a record with sort_id 3 fills the left-rear slot. Records with
                                // other sort ids are skipped, and a later record for the same slot
                                // overwrites an earlier one.
                                mLists = FastJsonUtils.getBeanList(singleBean.getList().toString(), RCCarImg.class);
                                for (int i = 0; i < mLists.size(); i++) {

                                    RCCarImg carImg = mLists.get(i);
                                    for (int j = 0; j < mCameraCars.size(); j++) {

                                        CameraCar cameraCar = mCameraCars.get(j);
                                        if (carImg.sort_id == cameraCar.itemType) {

                                            cameraCar.itemRes = carImg.img_url;
                                            cameraCar.itemId = carImg.t_car_img_id;
                                        }
                                    }
                                }
                                mAdapter.notifyDataSetChanged();
                                break;
                        }
                    } else {
                        //错误
                        ToastUtils.showShortToast(message);
                    }
                }
            } catch (Exception e) {
                // Parse failures end here with a generic server error, including when data or list
                // is missing and toString throws.
                e.printStackTrace();
                ToastUtils.showLongToast(getString(R.string.server_error_msg));
            }
        }
    }
}
