// Stand-in for Aliyun Sophix's SophixManager: keeps the hot-fix settings; there is no patch server, so a query always reports that there is no new patch.
package com.taobao.sophix;

import android.app.Application;

import com.taobao.sophix.listener.PatchLoadStatusListener;

public class SophixManager {

    /** 没有新补丁（1 = 加载成功、12 = 需要重启 以外的状态码） */
    public static final int CODE_NO_NEW_PATCH = 6;

    private static final SophixManager INSTANCE = new SophixManager();

    private Application context;
    private String appVersion;
    private String aesKey;
    private boolean enableDebug;
    private PatchLoadStatusListener patchLoadStatusListener;
    private boolean initialized;

    private SophixManager() {
    }

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    public SophixManager setContext(Application context) {
        this.context = context;
        return this;
    }

    public SophixManager setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    public SophixManager setAesKey(String aesKey) {
        this.aesKey = aesKey;
        return this;
    }

    public SophixManager setEnableDebug(boolean enableDebug) {
        this.enableDebug = enableDebug;
        return this;
    }

    public SophixManager setPatchLoadStatusStub(PatchLoadStatusListener listener) {
        this.patchLoadStatusListener = listener;
        return this;
    }

    /**
     * Only marks the manager ready; Sophix's initialize also loads a patch already on the device.
     */
    public void initialize() {
        initialized = true;
    }

    /**
     * 查询新补丁：没有补丁服务，告诉监听者没有新补丁
     */
    public void queryAndLoadNewPatch() {
        if (initialized && patchLoadStatusListener != null) {
            patchLoadStatusListener.onLoad(0, CODE_NO_NEW_PATCH, "没有新补丁, appVersion = " + appVersion, 0);
        }
    }
}
