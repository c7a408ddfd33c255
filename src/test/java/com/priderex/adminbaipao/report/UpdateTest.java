/*
 * Checks the update flow started from the splash screen: the stub server's version record with
 * type "6" is raised to version_code 2 so the app offers an update. One test runs three fresh
 * splash screens in turn, each accepting the dialog: with no storage card, with a download whose
 * archive data is not registered, and with a package whose name, version and signature match. The
 * last case follows the progress dialog to 100%, the installer intent through the app's file
 * provider, the stored bytes and the killed process. The @After method puts the edited stub record
 * back for later tests.
 */
package com.priderex.adminbaipao.report;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.support.v7.app.AlertDialog;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.SplashActivity;
import com.priderex.adminbaipao.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import stubserver.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 更新：启动页发现新版本，点“立即更新”后下载安装包（显示进度），交给系统安装。
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    /**
     * Holds the stub record edited by the test so restoreVersion can reset it.
     */
    private JSONObject version;
    private Object oldUrl;

    @After
    public void restoreVersion() {
        // Resets to version code 1 and the saved URL, undoing the edits made during the test.
        version.put("version_code", 1);
        version.put("app_url", oldUrl);
    }

    @Test
    public void acceptingTheUpdateDownloadsThePackageAndStartsTheInstaller() throws Exception {
        TestSupport.startServer();
        version = StubServer.find("app_versions", "type", "6");
        oldUrl = version.get("app_url");
        // A code of 2 makes the server's version newer than the one the app sees as installed.
        version.put("version_code", 2);
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // 手机上装着的本应用用公司的证书签名
        Signature key = new Signature("30820122300d06092a864886f70d01010105000382010f00");
        // Gives the installed package a signature, which the downloaded archive's info must match.
        shadowOf(pm).getInternalMutablePackageInfo(pkg).signatures = new Signature[]{key};
        File apk = new File(Environment.getExternalStorageDirectory(), "Download/APK/app.apk");

        // 手机没有存储卡：不下载
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // With storage reported as removed, accepting the update only shows a toast, and nothing
        // is written to the download path.
        startSplash();
        accept();
        TestSupport.waitUntil(() -> "未检测到存储卡，无法下载更新".equals(ShadowToast.getTextOfLatestToast()));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        // 服务器上的文件不是本应用（同一签名）的安装包：删掉，不安装
        SplashActivity splash = startSplash();
        accept();
        TestSupport.waitUntil(() -> "网络异常，更新失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(apk.exists());
        assertNull(TestSupport.nextStarted(splash));

        // 新版本的安装包：显示进度下载，交给系统安装，本进程结束。
        // Robolectric 读不了安装包的内容，这里告诉它手机从下载的文件里读出的包名、版本和签名（与已装的同一证书）
        byte[] bytes = new byte[200 * 1024];
        // A fixed seed gives the same bytes each run, and they are later compared byte for byte
        // with the saved file.
        new Random(6).nextBytes(bytes);
        String url = StubServer.storeFile("app.apk", bytes);
        version.put("app_url", url);
        // The download is saved under the URL's last path segment in the APK folder.
        File download = new File(apk.getParentFile(), url.substring(url.lastIndexOf('/') + 1));
        // Registers archive info for that exact path, with version code 2 and the same signature
        // as the installed app.
        shadowOf(pm).setPackageArchiveInfo(download.getAbsolutePath(), newVersion(pkg, key));
        SplashActivity next = startSplash();
        Dialog progress = accept();
        TextView percent = (TextView) progress.findViewById(R.id.progress_percent);
        // 下载时看进度的文字，直到系统安装程序被打开
        List<String> shown = new ArrayList<>();
        // List.add always returns true, so each poll records the percent text and the wait ends
        // only when an activity has been started.
        TestSupport.waitUntil(() -> shown.add(percent.getText().toString()) && shadowOf(next).peekNextStartedActivity() != null);
        shown.add(percent.getText().toString());
        // The first recorded text must be the starting 0% and the last one 100%.
        assertEquals("0%", shown.get(0));
        assertEquals("100%", shown.get(shown.size() - 1));
        assertEquals(100, ((ProgressBar) progress.findViewById(R.id.progress)).getProgress());
        TestSupport.waitUntil(() -> !progress.isShowing());

        Intent install = TestSupport.nextStarted(next);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The file is shared as a content URI under the "download" path of the app's file
        // provider, not as a file path.
        assertEquals("content://com.priderex.adminbaipao.fileprovider/download/" + download.getName(), install.getData().toString());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertArrayEquals(bytes, Files.readAllBytes(download.toPath()));
        // 安装程序按这个地址读到的就是下载的文件
        try (Cursor file = RuntimeEnvironment.getApplication().getContentResolver().query(install.getData(), null, null, null, null)) {
            assertTrue(file.moveToFirst());
            assertEquals(download.getName(), file.getString(file.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(bytes.length, file.getLong(file.getColumnIndex(OpenableColumns.SIZE)));
        }
        // After handing off to the installer the app ends its own process.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    private static SplashActivity startSplash() {
        // Permissions are granted before each start so the splash screen goes on to the version
        // check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /** 等更新对话框，点“立即更新”，返回刚显示的下载进度对话框 */
    private static Dialog accept() {
        // Waits until the update dialog is the newest dialog and showing.
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog update = ShadowDialog.getLatestDialog();
        ((AlertDialog) update).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // 点击经主线程的消息处理；一个一个地跑，到进度对话框出现为止（下载线程的消息还没处理）
        while (ShadowDialog.getLatestDialog() == update) {
            // Tasks are run one at a time so the loop stops as soon as the progress dialog
            // replaces the update dialog, before the download's progress messages are handled.
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        return progress;
    }

    /**
     * The archive info that the package manager returns for the downloaded file: same package,
     * code 2 and the given signature.
     */
    private static PackageInfo newVersion(String pkg, Signature key) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionCode = 2;
        info.signatures = new Signature[]{key};
        return info;
    }
}
