/*
 * Downloads an update APK on a background thread and hands it to the system installer, showing a
 * non-cancelable progress dialog while it runs. startUpdate records the context and URL on the
 * shared singleton, builds the dialog, then starts DownloadThread; the dialog must exist first
 * because the thread and the handler use it. DownloadThread writes the file under the external
 * Download/APK folder, updates the shared progress, saveDir and apkName fields, and posts integer
 * codes to a main-looper Handler that refreshes the bar, shows an error toast or calls installApk.
 * Before installing, hasMatchingSignature requires the archive to carry this app's package name
 * and the same signing certificates.
 */
package com.priderex.adminbaipao.uitils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.priderex.adminbaipao.BaseApplication;
import com.priderex.adminbaipao.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

public class AppUpdater {

    /**
     * Target folder under external storage, ending in Download/APK; DownloadThread creates it with
     * mkdirs when it is absent.
     */
    private final String downloadDir = Environment.getExternalStorageDirectory() + File.separator + "Download" + File.separator + "APK";
    /**
     * Fallback file name built from the package name with its dots removed, so a package a.b.c
     * gives abc.apk.
     */
    private final String defaultApkName = BaseApplication.getContext().getPackageName().replace(".", "") + ".apk";
    private String apkName;
    private String saveDir;

    private Context context;
    private AlertDialog dialog;
    private ProgressBar progressBar;
    private TextView percentText;
    /**
     * Percentage from 0 to 100, written by DownloadThread and read on the main thread when a
     * code-1 message arrives.
     */
    private int progress;

    private String url;

    private AppUpdater() {
    }

    private static AppUpdater instance;

    /**
     * Lazily creates the shared instance, rechecking null inside the class lock so two racing
     * callers receive the same object.
     */
    public static AppUpdater getInstance() {
        if (instance == null) {

            synchronized (AppUpdater.class) {
                if (instance == null) {
                    instance = new AppUpdater();
                }
            }
        }

        return instance;
    }

    /**
     * An empty or null url shows no dialog and starts no thread; the context is kept for the
     * dialog, the signature check and the install intent.
     */
    public void startUpdate(Context context, String url) {
        this.context = context;
        this.url = url;
        if (!TextUtils.isEmpty(this.url)) {
            showProgressDialog();

            new DownloadThread().start();
        }
    }

    private void showProgressDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_progress, null);
        progressBar = view.findViewById(R.id.progress);
        percentText = view.findViewById(R.id.progress_percent);
        percentText.setText("0%");
        builder.setView(view);
        dialog = builder.create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Bound to the main looper so the download thread can drive UI work: 1 refreshes the bar and
     * label, 2 starts installation, 3 reports a download or signature failure, 4 reports missing
     * external storage.
     */
    private Handler handler = new Handler(BaseApplication.getContext().getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    progressBar.setProgress(progress);
                    percentText.setText(progress + "%");
                    break;
                case 2:
                    installApk();
                    break;
                case 3:
                    dialog.dismiss();
                    ToastUtils2.showToast(BaseApplication.getContext(),ResourceUtils.getString( R.string.update_fail_with_network_error));
                    break;
                case 4:
                    dialog.dismiss();
                    ToastUtils2.showToast(BaseApplication.getContext(),ResourceUtils.getString(R.string.update_fail_with_no_sdcard));
                    break;
            }
        }
    };

    private class DownloadThread extends Thread {
        @Override
        public void run() {
            try {
                String sdcardState = Environment.getExternalStorageState();
                // The download is attempted only while external storage is mounted; otherwise code
                // 4 is posted and nothing is fetched.
                if (sdcardState.equals(Environment.MEDIA_MOUNTED)) {
                    saveDir = downloadDir;
                    File file = new File(saveDir);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    URL url = new URL(AppUpdater.this.url);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.connect();
                    // Content length from the response; it is the divisor for the percentage
                    // computed after each read.
                    int length = conn.getContentLength();
                    InputStream in = conn.getInputStream();
                    // The name keeps the slash found by lastIndexOf, e.g. a URL ending in
                    // files/app.apk gives /app.apk, which File(saveDir, name) places beneath
                    // saveDir.
                    apkName = TextUtils.isEmpty(AppUpdater.this.url) ? defaultApkName : AppUpdater.this.url.substring(AppUpdater.this.url.lastIndexOf("/"));
                    File apkFile = new File(saveDir, apkName);
                    FileOutputStream fos = new FileOutputStream(apkFile);
                    byte[] buffer = new byte[1024];
                    int readLen;
                    int count = 0;
                    while (true) {
                        readLen = in.read(buffer);
                        count += readLen;
                        // Share of bytes received so far, e.g. 512000 of 1024000 bytes gives
                        // (int)(0.5 * 100) = 50; a progress message is posted after every read.
                        progress = (int) ((float) count / length * 100);
                        handler.sendEmptyMessage(1);
                        // Only positive read counts are written; a read returning -1 at end of
                        // stream leaves the loop.
                        if (readLen > 0) {
                            fos.write(buffer, 0, readLen);
                        } else {
                            break;
                        }
                    }
                    fos.close();
                    in.close();
                    // Progress is forced to 100 before install so the bar shows complete; a
                    // mismatched archive is deleted and reported with code 3.
                    if (hasMatchingSignature(apkFile)) {
                        progress = 100;
                        handler.sendEmptyMessage(1);
                        handler.sendEmptyMessage(2);
                        dialog.dismiss();
                    } else {
                        apkFile.delete();
                        handler.sendEmptyMessage(3);
                    }
                } else {
                    handler.sendEmptyMessage(4);
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
                handler.sendEmptyMessage(3);
            } catch (IOException e) {
                e.printStackTrace();
                handler.sendEmptyMessage(3);
            }
        }
    }

    /**
     * True only when the archive parses, names the running app's package, and its signer set
     * equals the installed package's signer set; missing data or a failed lookup returns false.
     */
    private boolean hasMatchingSignature(File apkFile) {
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null || !packageName.equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo installedInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (installedInfo.signatures == null) {
                return false;
            }
            // Comparing as sets ignores certificate order and duplicates, so both sides must hold
            // exactly the same distinct signatures.
            return new HashSet<Signature>(Arrays.asList(installedInfo.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archiveInfo.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Rebuilds the path from saveDir and apkName set by DownloadThread, so it relies on a finished
     * download; if the file is missing nothing happens.
     */
    private void installApk() {
        File apkFile = new File(saveDir, apkName);
        if (apkFile.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri uriForFile = FileProvider.getUriForFile(this.context, "com.priderex.adminbaipao.fileprovider", apkFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(uriForFile, "application/vnd.android.package-archive");

            } else {
                intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            }
            context.startActivity(intent);
            // The app's own process is killed right after the installer is launched.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
