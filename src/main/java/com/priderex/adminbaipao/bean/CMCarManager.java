/*
 * Serializable summary of one car for a management view. It holds identity and look, mileage,
 * battery percent, alarm text, rental place, coordinates, and int flags for online state and
 * illegal type.
 */
package com.priderex.adminbaipao.bean;

import java.io.Serializable;

public class CMCarManager  implements Serializable{

    public String carId;
    public String carName;
    public String carImg;
    public String carColor;
    public String carNo;
    public double travelledMileage;
    public int electricPercent;

    public String alarmInfo;

    public String carRentPlaceName;
    public String carRentPlaceAddress;

    public double lat;
    public double lng;

    public int isOnline;
    public int illegal_type;


    public String t_car_illegal_id;
    public String companyId;


}
