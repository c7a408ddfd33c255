/*
 * Lets the user view, add and replace photos in a two-column grid, uploads each picked image to
 * the server, and reports the final list of URLs through an event bus when the screen closes. The
 * intent supplies a title, an upload flag and an initial URL list; when the flag is 0 an extra
 * tile is appended that starts the add flow. Tapping a tile records editPosition and opens
 * SelectDialog, whose choice starts camera or gallery through TakePhoto; the compressed result is
 * posted to uploadImgUrl, and the returned URL is either inserted at the front or written over the
 * tile at editPosition. picList is shared by the initial load, the upload callback and onDestroy,
 * which turns the adapter data into a StringArrayEvent.
 */
package com.priderex.adminbaipao.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import cn.priderex.ebusbar_lib.eventbus.EventBusHelper;
import cn.priderex.ebusbar_lib.okhttp.OkHttpUtils;
import cn.priderex.ebusbar_lib.okhttp.callback.ResultCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.LogUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ScreenUtils;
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
import com.priderex.adminbaipao.base.BaseActivityN;
import com.priderex.adminbaipao.bean.BaseBean;
import com.priderex.adminbaipao.bean.UploadPic;
import com.priderex.adminbaipao.event.StringArrayEvent;
import com.priderex.adminbaipao.ui.adapter.UploadPicAdapter;
import com.priderex.adminbaipao.uitils.ApiUrls;
import com.priderex.adminbaipao.uitils.ToastUtils2;
import com.priderex.adminbaipao.widget.dialog.SelectDialog;
import com.priderex.adminbaipao.widget.navigationbar.NavigationBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class UploadPicActivity extends BaseActivityN implements TakePhoto.TakeResultListener, InvokeListener, SelectDialog.OnItemSelectListener {
  @BindView(R.id.recyclerView)
  RecyclerView mRecyclerView;

  /**
   * Created lazily in getTakePhoto() as a proxy, so the library asks invoke() for permission
   * checks before acting.
   */
  private TakePhoto takePhoto;
  /**
   * Set only when a permission request is pending, so onRequestPermissionsResult can resume the
   * call that was waiting.
   */
  private InvokeParam pendingInvokeParam;

  private List<UploadPic> picList = new ArrayList<>();
  /**
   * URLs from the intent; its size is the upload limit checked when the add tile is tapped and the
   * length of the array posted in onDestroy, and blank entries still count toward it.
   */
  private List<String> picUrls = new ArrayList<>();
  /**
   * -1 means the next upload is a new photo; any other value is the adapter position whose URL the
   * upload replaces.
   */
  private int editPosition = -1;

  /**
   * 0 lets more photos be added, which appends the add tile.
   */
  private int hasUpload;
  private String title = "";

  SelectDialog selectDialog;
  UploadPicAdapter picAdapter;

  @Override
  public int getLayoutId() {
    return R.layout.activity_select_trip_status;
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    if (getIntent() != null) {
      title = getIntent().getStringExtra("title_Text");
      hasUpload = getIntent().getIntExtra("has_upload", 0);
      // getStringArrayListExtra returns null when the extra is absent, replacing the empty list;
      // onDestroy treats null as size 0.
      picUrls = getIntent().getStringArrayListExtra("array_pic");
      if (picUrls != null && picUrls.size() > 0) {
        for (String picUrl : picUrls) {
          // Blank URLs are skipped, so a list of three entries with one blank yields two tiles.
          if (!TextUtils.isEmpty(picUrl)) {
            picList.add(new UploadPic(picUrl, 0,hasUpload));
          }
        }
      }
    }
    // Created here so compression is configured before any pick starts.
    getTakePhoto();
    new NavigationBar(mContext).setTitle(title);
    selectDialog = new SelectDialog(mContext);
    selectDialog.setOnItemClickListener(this);
    initRecyclerView();
  }


  private void initRecyclerView() {
    GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
    gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
    mRecyclerView.setLayoutManager(gridLayoutManager);
    mRecyclerView.setHasFixedSize(true);
    // Appended after the intent's photos, so the add tile is the last item.
    if (hasUpload == 0) {
      picList.add(new UploadPic("", R.drawable.pic_c, 1));
    }
    picAdapter = new UploadPicAdapter(picList);
    mRecyclerView.setAdapter(picAdapter);

    picAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        UploadPic item = (UploadPic) adapter.getItem(position);
        List<UploadPic> data = adapter.getData();
        // picType picks the action: 0 replaces this photo, 1 adds a new one, 2 opens a preview.
        switch (item.picType) {
          case 0:
            showSelectDialog(position);
            break;
          case 1:
            // The add tile is left out of the count. Example: picUrls has 3 entries and two photos
            // plus the add tile are shown, so 3-1=2 is below 3 and the dialog opens; after one
            // more upload 4-1=3 reaches 3 and the limit toast appears instead.
            if (data.size()-1 >= picUrls.size()) {
              ToastUtils.showLongToast("图片上传最大数量为:" + picUrls.size());
            } else {
              showSelectDialog(-1);
            }
            break;
          case 2://图片预览
            // Only non-empty URLs are passed, so the add tile's blank URL never reaches the
            // viewer.
            ArrayList<String> photoViewUrlList = new ArrayList<>();
            for (UploadPic uploadPic : data) {
              if (!TextUtils.isEmpty(uploadPic.picUrl)) {
                photoViewUrlList.add(uploadPic.picUrl);
              }
            }
            Intent intent = new Intent(mContext, PhotoViewActivity.class);
            intent.putStringArrayListExtra("photo_view_urls", photoViewUrlList);
            startActivity(intent);
            break;
        }
      }
    });
  }

  private void showSelectDialog(int position) {
    // Stored before the dialog opens because the choice and the upload arrive later in separate
    // callbacks that read it.
    editPosition = position;
    if (selectDialog == null) {
      selectDialog = new SelectDialog(mContext);
    }
    selectDialog.showDialog();
  }

  @Override
  public void onItemSelect(int selectIndex) {
    // Each pick writes to a new file named by the current time under a temp folder on external
    // storage; missing parent folders are created first.
    File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
    if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
    Uri imageUri = Uri.fromFile(file);

    CropOptions cropOptions = new CropOptions.Builder().setOutputX(ScreenUtils.getScreenWidth() / 2).setOutputY(ScreenUtils.getScreenHeight() / 2).setWithOwnCrop(true).create();
    switch (selectIndex) {
      case 0://拍照
        // Index 0 captures into the temp file, index 1 opens the gallery, and any other index does
        // nothing.
        takePhoto.onPickFromCapture(imageUri);
        break;
      case 1://相册
        takePhoto.onPickFromGallery();
        break;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // TakePhoto handles the result first, so camera and gallery returns reach takeSuccess.
    getTakePhoto().onActivityResult(requestCode, resultCode, data);
    super.onActivityResult(requestCode, resultCode, data);
  }

  public TakePhoto getTakePhoto() {
    if (takePhoto == null) {
      takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this)
          .bind(new TakePhotoImpl(this, this));
    }
    // Applied on every call, so each result is compressed to at most 100 * 1024 = 102400 bytes
    // with a max pixel setting of 800.
    CompressConfig config = new CompressConfig.Builder().enablePixelCompress(true).setMaxSize(100 * 1024).setMaxPixel(800).create();
    takePhoto.onEnableCompress(config, true);
    return takePhoto;
  }


  @Override
  public void takeSuccess(TResult result) {
    String originalPath = result.getImage().getOriginalPath();
    String compressPath = result.getImage().getCompressPath();
    // Only the compressed file is uploaded; without a compressed path the user is asked to retry
    // and nothing is sent.
    if (!TextUtils.isEmpty(compressPath)) {
      LogUtils.i("compressPath = " + compressPath);
      File file = new File(compressPath);
      uploadFile(file, file.getName());
    } else {
      ToastUtils2.showToast(mContext, "返回图片出错请重试");
    }

  }

  /**
   * 上传图片
   */
  private void uploadFile(File file, String fileName) {
    // The file goes out as a multipart part named FileName, and the request is tagged with this
    // activity.
    OkHttpUtils.post().addFile("FileName", fileName, file).url(ApiUrls.uploadImgUrl).tag(this).build().execute(new ResultCallback() {
      @Override
      public void onResponse(Object response, int id) {
        handleResponse((String) response, id);

      }

      @Override
      public void onError(Call call, Exception e, int id) {
        ToastUtils2.showToast(mContext, R.string.server_error_msg);
      }

      public void handleResponse(String response, int id) {
        try {
          BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
          if (baseBean != null) {
            int code = baseBean.getCode();
            String message = baseBean.getMessage();
            // Code 1 means success, and data then holds the stored picture URL as a String.
            if (1 == code) {
              String pictureUrl = (String) baseBean.getData();
              ToastUtils2.showToast(mContext, "上传图片成功");
              if (-1 == editPosition) {
                // New photos go to index 0, so the add tile stays last.
                picList.add(0, new UploadPic(pictureUrl, 0, 0));
              } else {
                // Replacing changes only the URL; the item keeps its position and type.
                UploadPic item = picAdapter.getItem(editPosition);
                item.picUrl = pictureUrl;
              }
              picAdapter.notifyDataSetChanged();
            } else {
              ToastUtils2.showToast(mContext, message);
            }
          } else {
            ToastUtils2.showToast(mContext, getString(R.string.server_error_msg));
          }
        } catch (Exception e) {
          e.printStackTrace();
          ToastUtils2.showToast(mContext, getString(R.string.server_error_msg));
        }
      }
    });
  }

  @Override
  public void takeFail(TResult result, String msg) {

  }

  @Override
  public void takeCancel() {

  }

  @Override
  public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
    // WAIT means permission must first be requested; the param is kept so the call can be resumed
    // afterwards.
    PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
    if (PermissionManager.TPermissionType.WAIT.equals(type)) {
      this.pendingInvokeParam = invokeParam;
    }
    return type;
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Hands the user's answer and the saved call back to the library, which decides whether to
    // resume it.
    PermissionManager.handlePermissionsResult(this, type, pendingInvokeParam, this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Sized from the intent's list, 0 when it was null; slots not filled stay null.
    String[] values = new String[picUrls == null ? 0 : picUrls.size()];
    StringArrayEvent event = new StringArrayEvent();
    List<UploadPic> allPic = picAdapter.getData();
    // the add tile, present as the last entry when hasUpload is 0, is left out of the result
    for (int i = 0; i < allPic.size(); i++) {
      if (hasUpload != 0 || i!=allPic.size()-1) {
        values[i] = allPic.get(i).picUrl;
      }
    }
    event.values = values;
    // Subscribers to StringArrayEvent receive the final URLs as the screen closes.
    EventBusHelper.getInstance().post(event);
  }
}
