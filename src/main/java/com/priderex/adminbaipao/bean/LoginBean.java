/*
 * Holds the login response: the session key that later requests send as sessionKey, and the
 * logged-in admin with company and contact details. ApiUrls.getLoginUser hands back the nested
 * admin type. FreeStatusFragment reads the admin id from it and sends an empty string when no
 * admin is stored.
 */
package com.priderex.adminbaipao.bean;

import java.io.Serializable;

/**
 * 登录返回：会话 sessionKey 和登录的管理员 LogonUser
 */
public class LoginBean implements Serializable {

    private String sessionKey;
    /**
     * The field name is capitalised, and the setter assigns it without this. That works because
     * the parameter is spelled logonUser.
     */
    private LogonUserBean LogonUser;

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public LogonUserBean getLogonUser() {
        return LogonUser;
    }

    public void setLogonUser(LogonUserBean logonUser) {
        LogonUser = logonUser;
    }

    /**
     * 登录的管理员，整体以 JSON 存在 "login_info" 中
     */
    public static class LogonUserBean implements Serializable {
        // 公司id
        private String t_company_id;
        // 管理员id
        private String t_com_admin_id;
        /**
         * Account name. The person's display name is kept separately in true_name.
         */
        private String username;
        // 姓名
        private String true_name;
        // 手机号
        private String extendone;
        // 公司名称
        private String commany;

        public String getT_company_id() {
            return t_company_id;
        }

        public void setT_company_id(String t_company_id) {
            this.t_company_id = t_company_id;
        }

        public String getT_com_admin_id() {
            return t_com_admin_id;
        }

        public void setT_com_admin_id(String t_com_admin_id) {
            this.t_com_admin_id = t_com_admin_id;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getTrue_name() {
            return true_name;
        }

        public void setTrue_name(String true_name) {
            this.true_name = true_name;
        }

        public String getExtendone() {
            return extendone;
        }

        public void setExtendone(String extendone) {
            this.extendone = extendone;
        }

        public String getCommany() {
            return commany;
        }

        public void setCommany(String commany) {
            this.commany = commany;
        }
    }
}
