/*
 * Shows a car photo in a swipeable pager and lets the user retake and upload a replacement. Intent
 * extras supply the URL list, the title and a CameraCar record. The title bar's right label starts
 * a camera capture through TakePhoto, whose result comes back through onActivityResult to
 * takeSuccess. The compressed capture is uploaded as a file to obtain a URL, and that URL is then
 * posted against the car image record. On success the pager shows only the new URL, and an
 * RCCameraCarEvent carries the updated record to listeners.
 */
package com.priderex.adminbaipao.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import cn.priderex.ebusbar_lib.event.EventDispatcher;
import cn.priderex.ebusbar_lib.okhttp.OkHttpUtils;
import cn.priderex.ebusbar_lib.okhttp.callback.ResultCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.LogUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ScreenUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.PermissionManager.TPermissionType;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.base.BaseActivityN;
import com.priderex.adminbaipao.bean.BaseBean;
import com.priderex.adminbaipao.bean.CameraCar;
import com.priderex.adminbaipao.event.RCCameraCarEvent;
import com.priderex.adminbaipao.ui.adapter.PhotoViewAdapter;
import com.priderex.adminbaipao.uitils.ApiUrls;
import com.priderex.adminbaipao.uitils.ToastUtils2;
import com.priderex.adminbaipao.widget.custom.PhotoViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 照片展示
 */
public class RCPhotoViewActivity extends BaseActivityN implements TakePhoto.TakeResultListener, InvokeListener {


    @BindView(R.id.viewPager)
    PhotoViewPager mViewPager;
    /**
     * Shared with the pager adapter and rewritten in place by the update callback after a
     * successful replacement.
     */
    private List<String> mUrls = new ArrayList<>();
    private PhotoViewAdapter mAdapter;
    private TakePhoto takePhoto;
    /**
     * Holds the TakePhoto call that is waiting for a runtime permission, so it can be resumed once
     * the user answers.
     */
    private InvokeParam invokeParam;
    private CameraCar mCameraCar;
    private String mPhotoTitle;
    private String mOrderBefore;
    /**
     * URL returned by the file upload; it is read again when the second request succeeds, so it
     * must stay set between the two calls.
     */
    private String mImgUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rc_photo_view;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Runs before the title bar is built so takePhoto is non-null by the time the retake label
        // can be tapped.
        getTakePhoto();
        if (getIntent() != null) {
            // The extras read are "photo_view_urls", "photo_title" and "RCCarImg"; the last is the
            // CameraCar that the retaken photo is recorded against.
            mUrls = getIntent().getStringArrayListExtra("photo_view_urls");
            mPhotoTitle = getIntent().getStringExtra("photo_title");
            mCameraCar = (CameraCar) getIntent().getSerializableExtra("RCCarImg");

        }
        initTitle();
        initViewPager();
    }

    /**
     * 标题栏
     */
    private void initTitle() {

        setTitle(mPhotoTitle);
        setRightLabel(R.string.rc_restart_photo, R.color.color_green_normal, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each capture goes to a new file named by the current time in milliseconds, in a
                // temp folder on external storage that is created on first use.
                File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                if (!file.getParentFile().exists())
                    file.getParentFile().mkdirs();
                Uri imageUri = Uri.fromFile(file);
                CropOptions options = new CropOptions.Builder().setOutputX(ScreenUtils.getScreenWidth() / 2).setOutputY(ScreenUtils.getScreenHeight() / 2).setWithOwnCrop(true).create();

                // No result comes back here; TakePhoto opens the camera and reports later through
                // takeSuccess, takeFail or takeCancel once onActivityResult forwards the outcome.
                takePhoto.onPickFromCapture(imageUri);
            }
        });
    }

    /**
     * ViewPager
     */
    private void initViewPager() {
        mAdapter = new PhotoViewAdapter(mUrls, this);

        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * Creates the TakePhoto instance once, wrapped by TakePhotoInvocationHandler so that calls
     * needing permissions pass through invoke first. The compression settings are applied again on
     * every call: pixel compression is on, the size limit is 100 * 1024 = 102400 bytes and the
     * pixel limit is 800.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        //压缩图片
        CompressConfig config = new CompressConfig.Builder().enablePixelCompress(true)
                .setMaxSize(100 * 1024)
                .setMaxPixel(800)
                .create();
        takePhoto.onEnableCompress(config, true);

        return takePhoto;
    }

    /**
     * 获取图片成功
     */
    @Override
    public void takeSuccess(TResult result) {
        String originalPath = result.getImage().getOriginalPath();
        String compressPath = result.getImage().getCompressPath();
        // Only the compressed copy is uploaded; if compression yielded no path, the user is asked
        // to retry rather than sending anything.
        if (!TextUtils.isEmpty(compressPath)) {
            LogUtils.i("compressPath = " + compressPath);
            File file = new File(compressPath);
            // The compressed file's own name is sent as the upload's file name.
            upload(file, file.getName());
        } else {
            ToastUtils2.showToast(mContext, "返回图片出错请重试");
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {
        ToastUtils2.showToast(mContext, msg);
    }

    @Override
    public void takeCancel() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // TakePhoto must see the result first so it can match its own request code and call back
        // into takeSuccess or takeFail.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public TPermissionType invoke(InvokeParam invokeParam) {
        // WAIT means a permission request is now in progress, so the call is kept for
        // onRequestPermissionsResult; any other type is only returned to the invocation handler.
        TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Resumes or abandons the call saved in invoke, depending on the user's answer.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }


    /**
     * 上传图片
     */
    private void upload(File file, String fileName) {
        // First of two requests: the image goes up as multipart field "FileName", and tag(this)
        // ties the request to this activity.
        OkHttpUtils.getInstance()
                .addFile("FileName", fileName, file)
                .url(ApiUrls.uploadImgUrl)
                .tag(this)
                .build()
                .execute(new ResultCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils2.showToast(mContext, R.string.server_error_msg);
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        try {
                            BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                            if (baseBean != null) {
                                int code = baseBean.getCode();
                                String message = baseBean.getMessage();
                                // Code 1 means success, and data then holds the uploaded image's
                                // URL. Without a CameraCar the URL is stored but no record is
                                // updated.
                                if (1 == code) {

                                    mImgUrl = (String) baseBean.getData();
                                    if (mCameraCar != null) {
                                        // The record id and type come from the CameraCar in the
                                        // intent; position and remarks are sent empty.
                                        uploadImgs(mCameraCar.itemId, mImgUrl, mCameraCar.itemType, "", "");
                                    }

                                } else {
                                    ToastUtils2.showToast(mContext, message);
                                }
                            } else {
                                ToastUtils2.showToast(mContext, getString(R.string.server_error_msg));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils2.showToast(mContext, (getString(R.string.server_error_msg)));
                        }
                    }
                });
    }

    /**
     * 上传补传照片
     *
     * @param remarks 照片描述
     */
    private void uploadImgs(String carId, String imgUrl, int carImgId, String position, String remarks) {

        // With no connection nothing is sent and only a toast is shown, so the pager keeps showing
        // the old photo.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
        } else {
            // The session key saved in the "ebus_admin" preferences goes in the query string, and
            // the form fields go in the body.
            String sessionKey = new SPUtils("ebus_admin").getString("sessionKey");
            // id(1) marks this request so that RentOrderCallback's switch runs the update branch
            // for it.
            OkHttpUtils.getInstance().url(ApiUrls.uploadCarImgUrl + "?sessionKey=" + sessionKey)
                    .addParams("t_car_img_id", carId)
                    .addParams("img_url", imgUrl)
                    .addParams("remarks", remarks)
                    .id(1)
                    .tag(this)
                    .build()
                    .execute(new RentOrderCallback());
        }
    }

    /**
     * Callback for the record update: it shows a progress dialog while the request runs and, on
     * success, applies the new photo locally.
     */
    private class RentOrderCallback extends ResultCallback {

        @Override
        public void onBefore(Request request, int id) {
            showProgressDialog();
        }

        @Override
        public void onAfter(int id) {
            dismissProgressDialog();
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            ToastUtils.showLongToast(getString(R.string.server_error_msg));
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean != null) {
                    int code = baseBean.getCode();
                    String message = baseBean.getMessage();
                    // Every parsed response's code is passed to
                    // ApiUrls.redirectToLoginIfUnauthorized before the success check, whatever its
                    // value.
                    ApiUrls.redirectToLoginIfUnauthorized(RCPhotoViewActivity.this, code);
                    if (1 == code) {
                        // Only id 1 is handled, so a success response for any other id changes
                        // nothing.
                        switch (id) {
                            case 1:

                                // The list is cleared and refilled, not replaced, because it is
                                // the same object handed to the adapter in initViewPager; the
                                // pager then holds the single new photo.
                                mUrls.clear();
                                mUrls.add(mImgUrl);
                                if(mCameraCar!=null){
                                    mCameraCar.itemRes = mImgUrl;
                                }
                                RCCameraCarEvent event = new RCCameraCarEvent();
                                event.mCameraCar = mCameraCar;
                                // Posted after itemRes is set, so receivers see the new URL on the
                                // same CameraCar object.
                                EventDispatcher.getInstance().post(event);
                                mAdapter.notifyDataSetChanged();
                                ToastUtils2.showToast(mContext, "上传图片成功");

                                break;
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
}
