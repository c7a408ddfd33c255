package com.priderex.adminbaipao.bean;

import java.io.Serializable;

/***
 * 车辆出租头部汇总
 */
public class RentCarCount implements Serializable {

	// 库存车辆
	public int carStock;

	// 空闲车辆
	public int carFree;

	// 在途车辆
	public int carRun;

	// 静止车辆
	public int carStop;
}
