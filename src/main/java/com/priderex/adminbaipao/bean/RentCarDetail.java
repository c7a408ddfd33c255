/*
 * Serializable detail view of one rental car. Device, plate, frame number and rent status are
 * public fields read directly. The other values are private and reached only through getters and
 * setters, which just store and return them. Two static nested classes hang off it: ObdInfoBean
 * for OBD telemetry and Bt for Bluetooth connection data. Each is held by reference and stays null
 * until its setter runs.
 */
package com.priderex.adminbaipao.bean;

import java.io.Serializable;

public class RentCarDetail implements Serializable {

    /*** 设备号 ***/
    public String device_sn;

    /*** 车牌号 ***/
    public String car_no;

    /*** 设备id ***/
    public String t_device_id;

    /*** 车架号 ***/
    public String car_frame_no;

    /*** 设备类型名称 ***/
    public String device_type_name;

    /*** 设备类型 ***/
    public String device_type_index;

    /*** 设备GPS号 ***/
    public String device_gps_no;

    /*** 当前租赁状态id ***/
    public int rent_status;

    /*** 当前租赁状态 ***/
    public String status_name;

    /**
     * Battery level as an int; nothing in this class compares it with min_uantityof_warning.
     */
    private int uantityof; // 车辆电量

    private double range; // 续航里程

    /**
     * Int with plain get and set access only; zero until set.
     */
    private int soon;

    private String model_pic;

    private String place_name;

    public String getPlace_name() {
        return place_name;
    }

    public void setPlace_name(String place_name) {
        this.place_name = place_name;
    }

    /**
     * Zero until set; alarm_info is a separate field and is not derived from this value.
     */
    private int min_uantityof_warning; // 电量预警值

    private String t_car_id;

    private String t_rent_request_id;

    private String trade_no;

    /**
     * obd is an int flag set on its own, apart from the obdInfo object that holds the telemetry.
     */
    private int obd;

    public Bt getBluetoothInfo() {
        return bluetoothInfo;
    }

    public void setBluetoothInfo(Bt bluetoothInfo) {
        this.bluetoothInfo = bluetoothInfo;
    }

    /**
     * Null until setBluetoothInfo runs; getBluetoothInfo returns the same reference, not a copy.
     */
    private Bt bluetoothInfo;

    public String getUser_mobile() {
        return user_mobile;
    }

    public void setUser_mobile(String user_mobile) {
        this.user_mobile = user_mobile;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    private String user_mobile;


    private String user_name;


    private String alarm_info; // 车辆电量预警描述


    public String getAlarm_info() {
        return alarm_info;
    }

    public void setAlarm_info(String alarm_info) {
        this.alarm_info = alarm_info;
    }

    public int getMin_uantityof_warning() {
        return min_uantityof_warning;
    }

    public void setMin_uantityof_warning(int min_uantityof_warning) {
        this.min_uantityof_warning = min_uantityof_warning;
    }
    public String getT_rent_request_id() {
        return t_rent_request_id;
    }

    public void setT_rent_request_id(String t_rent_request_id) {
        this.t_rent_request_id = t_rent_request_id;
    }

    public String getTrade_no() {
        return trade_no;
    }

    public void setTrade_no(String trade_no) {
        this.trade_no = trade_no;
    }

    public int getObd() {
        return obd;
    }

    public void setObd(int obd) {
        this.obd = obd;
    }

    public String getT_car_id() {
        return t_car_id;
    }

    public void setT_car_id(String t_car_id) {
        this.t_car_id = t_car_id;
    }

    public String getModel_pic() {
        return model_pic;
    }

    public void setModel_pic(String model_pic) {
        this.model_pic = model_pic;
    }

    public int getUantityof() {
        return uantityof;
    }

    public void setUantityof(int uantityof) {
        this.uantityof = uantityof;
    }

    public double getRange() {
        return range;
    }

    public void setRange(double range) {
        this.range = range;
    }

    public int getSoon() {
        return soon;
    }

    public void setSoon(int soon) {
        this.soon = soon;
    }


    private String car_name; // 车辆名称


    /**
     * status (int) and car_status (its text) are set independently, and nothing here keeps them in
     * step.
     */
    private int status; // 车辆状态


    private String car_status; // 车辆状态描述


    /**
     * Int code for the door lock state; its values are not defined in this class.
     */
    private int car_door_status; // 车门锁状态


    /**
     * Coordinates as doubles, 0.0 until set, so a fresh object reads as position 0,0.
     */
    private double lat;
    private double lng;

    public String getCar_no() {
        return car_no;
    }

    public void setCar_no(String car_no) {
        this.car_no = car_no;
    }

    public String getCar_name() {
        return car_name;
    }

    public void setCar_name(String car_name) {
        this.car_name = car_name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCar_status() {
        return car_status;
    }

    public void setCar_status(String car_status) {
        this.car_status = car_status;
    }

    public int getCar_door_status() {
        return car_door_status;
    }

    public void setCar_door_status(int car_door_status) {
        this.car_door_status = car_door_status;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    /**
     * Null until setObdInfo runs; check for null before reading its fields.
     */
    private ObdInfoBean obdInfo;

    public ObdInfoBean getObdInfo() {
        return obdInfo;
    }

    public void setObdInfo(ObdInfoBean obdInfo) {
        this.obdInfo = obdInfo;
    }

    /**
     * Static nested, so it can be created without an outer RentCarDetail; its public fields are
     * read and written directly.
     */
    public static class ObdInfoBean implements Serializable {

        public String stamp;

        /**
         * Longitude is named lon here but lng on the outer class, so map each by its own name.
         */
        public double lat;
        public double lon;

        private int unitId;
        private String numberPlate;
        private String indicia;
        private int vehicleId;
        private String nodeName;
        private String mnT_TIME;
        private int online;
        private int locStatus;
        private String runstatus;
        private String available;
        private String callLetter;
        private double voltage;
        private String obdOil;
        private double gpsMile;
        private double obdMile;
        private String stateArray;
        private String referenceposition;
        private int hours;
        private String direction;
        private String securityPW;
        private int course;


        /**
         * Time and speed are kept as strings, so any arithmetic on them needs parsing first.
         */
        public String gps_time;
        public String speed;

        public String state;

    }

    /**
     * Bluetooth connection data held by bluetoothInfo; all four values are plain strings with no
     * checks.
     */
    public static class Bt implements Serializable {

        public String btName;
        public String btMac;
        public String btAuthCode;
        public String btSecretKey;
    }
}
