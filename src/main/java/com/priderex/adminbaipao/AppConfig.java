/*
 * Holds process-wide settings as public static fields: the server base URL, a build flavor label
 * and an environment name. setEnvironment switches all three together, and getEnvironment reads
 * the name back.
 */
package com.priderex.adminbaipao;

public class AppConfig {

    public static String environment = "develop";
    public static String BASE_URL = "http://api.fleetapp.example";
    public static String flavor = "ebusbar_release";

    /**
     * Only the exact strings develop, product and online are matched. Any other value, including
     * null, leaves all three fields unchanged.
     */
    public static void setEnvironment(String environment) {
        if ("develop".equals(environment)) {
            AppConfig.environment = "develop";
            AppConfig.BASE_URL = "http://test1.fleetapp.example:90";
            AppConfig.flavor = "ebusbar_debug";
        } else if ("product".equals(environment)) {
            AppConfig.environment = "product";
            AppConfig.BASE_URL = "http://develop.fleetapp.example";
            AppConfig.flavor = "ebusbar_release";
        } else if ("online".equals(environment)) {
            AppConfig.environment = "online";
            AppConfig.BASE_URL = "http://api.fleetapp.example";
            AppConfig.flavor = "ebusbar_release";
        }
    }


    public static String getEnvironment() {
        return environment;
    }

}
