// Stand-in for TakePhoto 4.x (com.jph.takephoto): the device has no camera or gallery here, so "taking" a picture writes a solid-colour JPEG (camera: to the given Uri's file, gallery: to the cache dir), compresses it into the cache dir and hands both paths to the listener.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class TakePhotoImpl implements TakePhoto {

    /**
     * “拍到”的和“相册里”的图片尺寸与颜色（两种来源颜色不同，便于区分）
     */
    private static final int PICTURE_WIDTH = 1280;
    private static final int PICTURE_HEIGHT = 960;
    private static final int CAPTURE_COLOR = Color.rgb(96, 125, 139);
    private static final int GALLERY_COLOR = Color.rgb(139, 195, 74);

    private final Activity activity;
    private final TakeResultListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CompressConfig compressConfig;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * 替身不启动相机或相册页面，没有要恢复的状态
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    /**
     * 替身不启动相机或相册页面，不会有它们的返回结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * 替身压缩是即时的，不显示压缩进度框
     */
    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        this.compressConfig = config;
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        // Only a file: Uri gets the picture, and any other Uri is passed over for a cache file;
        // TakePhoto hands the Uri to the camera app instead.
        File original = "file".equals(outPutUri.getScheme())
                ? new File(outPutUri.getPath())
                : newCacheFile("capture_");
        deliver(original, CAPTURE_COLOR);
    }

    @Override
    public void onPickFromGallery() {
        deliver(newCacheFile("gallery_"), GALLERY_COLOR);
    }

    /**
     * 写出原图和压缩图，稍后在主线程交给监听（如同从相机或相册页面返回）
     */
    private void deliver(final File original, int color) {
        Bitmap bitmap = Bitmap.createBitmap(PICTURE_WIDTH, PICTURE_HEIGHT, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        String compressPath = null;
        try {
            original.getParentFile().mkdirs();
            writeJpeg(bitmap, 90, original);
            if (compressConfig != null) {
                File compressed = newCacheFile("compress_");
                compress(bitmap, compressed);
                compressPath = compressed.getPath();
            }
        } catch (final IOException e) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.takeFail(new TResult(new TImage(original.getPath(), null)), "图片保存失败：" + e.getMessage());
                }
            });
            return;
        }
        final TImage image = new TImage(original.getPath(), compressPath);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.takeSuccess(new TResult(image));
            }
        });
    }

    /**
     * 按压缩配置缩小到最长边不超过 maxPixel，再降低质量直到不超过 maxSize 字节
     */
    private void compress(Bitmap bitmap, File target) throws IOException {
        Bitmap scaled = bitmap;
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (compressConfig.isEnablePixelCompress() && longest > compressConfig.getMaxPixel()) {
            float ratio = (float) compressConfig.getMaxPixel() / longest;
            scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * ratio),
                    Math.round(bitmap.getHeight() * ratio), true);
        }
        int quality = 90;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        scaled.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > compressConfig.getMaxSize() && quality > 10) {
            quality -= 10;
            out.reset();
            scaled.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        FileOutputStream fos = new FileOutputStream(target);
        try {
            out.writeTo(fos);
        } finally {
            fos.close();
        }
    }

    private void writeJpeg(Bitmap bitmap, int quality, File target) throws IOException {
        FileOutputStream fos = new FileOutputStream(target);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
        } finally {
            fos.close();
        }
    }

    private File newCacheFile(String prefix) {
        File dir = new File(activity.getCacheDir(), "takephoto");
        dir.mkdirs();
        return new File(dir, prefix + System.currentTimeMillis() + ".jpg");
    }
}
