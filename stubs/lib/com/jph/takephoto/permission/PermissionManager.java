// Stand-in for TakePhoto 4.x (com.jph.takephoto): permission checks for TakePhoto calls; a missing camera or storage permission is asked for and the call waits for the answer.
package com.jph.takephoto.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PermissionManager {

    private static final int REQUEST_CODE = 2000;

    /**
     * Three of TakePhoto's states; the library also has NOT_NEED, ONLY_CAMERA_DENIED and
     * ONLY_STORAGE_DENIED, so any refusal here is DENIED.
     */
    public enum TPermissionType {
        GRANTED,
        DENIED,
        WAIT
    }

    /**
     * 拍照要相机和存储权限，从相册选只要存储权限，别的调用不要权限；缺了就向用户申请并答 WAIT，结果回到 onRequestPermissionsResult
     */
    public static TPermissionType checkPermission(TContextWrap contextWrap, Method method) {
        // Only onPickFrom calls are checked; TakePhoto also guards onPickMultiple and onCrop.
        if (!method.getName().startsWith("onPickFrom")) {
            return TPermissionType.GRANTED;
        }
        Activity activity = contextWrap.getActivity();
        String[] permissions = method.getName().contains("Capture")
                ? new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}
                : new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
                return TPermissionType.WAIT;
            }
        }
        return TPermissionType.GRANTED;
    }

    /**
     * 全部授予为 GRANTED，否则（含用户取消）为 DENIED
     */
    public static TPermissionType onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // requestCode is not looked at, unlike TakePhoto, which only handles its own request code.
        if (grantResults.length == 0) {
            return TPermissionType.DENIED;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return TPermissionType.DENIED;
            }
        }
        return TPermissionType.GRANTED;
    }

    /**
     * 授权后执行等待中的调用；被拒绝时通知 takeFail
     */
    public static void handlePermissionsResult(Activity activity, TPermissionType type, InvokeParam invokeParam,
                                               TakePhoto.TakeResultListener listener) {
        if (type == TPermissionType.GRANTED) {
            if (invokeParam != null) {
                try {
                    invokeParam.getMethod().invoke(invokeParam.getTarget(), invokeParam.getArgs());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    throw new IllegalStateException(e.getCause());
                }
            }
        } else if (type == TPermissionType.DENIED) {
            listener.takeFail(null, "没有相机或存储权限");
        }
    }
}
