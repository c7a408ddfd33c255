/*
 * Describes one tab on the car rental home screen: a label, an icon resource id, a type flag and a
 * car count. The constructor sets all four, and only the car count can change afterwards, through
 * setCarCount.
 */
package com.priderex.adminbaipao.bean;

/**
 * 车辆出租首页的标签：名称、图标、车辆数
 */
public class RentMainTab {

    private String tabName;
    private int tabIcon;
    // 1：显示车辆数 0：不显示
    private int tabType;
    private int carCount;

    public RentMainTab(String tabName, int tabIcon, int tabType, int carCount) {
        this.tabName = tabName;
        this.tabIcon = tabIcon;
        this.tabType = tabType;
        this.carCount = carCount;
    }

    public String getTabName() {
        return tabName;
    }

    public int getTabIcon() {
        return tabIcon;
    }

    public int getCarCount() {
        return carCount;
    }

    public void setCarCount(int carCount) {
        this.carCount = carCount;
    }
}
