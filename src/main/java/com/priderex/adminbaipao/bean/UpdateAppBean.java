/*
 * Describes an available app update: whether it is forced, where the package is downloaded from,
 * the release notes and the version number. version_code is an int, so it compares numerically
 * rather than as text.
 */
package com.priderex.adminbaipao.bean;

import java.io.Serializable;

/**
 * 版本更新信息
 */
public class UpdateAppBean implements Serializable {

    // 是否强制更新 1：强制
    private int is_force;
    // 安装包地址
    private String app_url;
    // 更新说明
    private String update_msg;
    // 版本号
    private int version_code;

    public int getIs_force() {
        return is_force;
    }

    public void setIs_force(int is_force) {
        this.is_force = is_force;
    }

    public String getApp_url() {
        return app_url;
    }

    public void setApp_url(String app_url) {
        this.app_url = app_url;
    }

    public String getUpdate_msg() {
        return update_msg;
    }

    public void setUpdate_msg(String update_msg) {
        this.update_msg = update_msg;
    }

    public int getVersion_code() {
        return version_code;
    }

    public void setVersion_code(int version_code) {
        this.version_code = version_code;
    }
}
