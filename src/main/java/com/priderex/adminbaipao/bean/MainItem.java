package com.priderex.adminbaipao.bean;

import java.io.Serializable;

/**
 * A tile on the home screen; type picks the tile, and the comments above list its keys.
 */
public class MainItem implements Serializable {


	// 异常车辆 alarm
	// 在途车辆 trip
	// 合同即将到期 expired
	// 员工管理 staff
	// 即将年检车辆 inspection
	// 即将保养车辆 maintain
	public int type;
	/**
	 * itemRes is an int, so the image is referenced by a resource id.
	 */
	public int itemRes;
	public String name;
	public int count;

	public MainItem() {
	}

	public MainItem(int type, int res, String name) {
		this.type = type;
		this.itemRes = res;
		this.name = name;
	}

	/**
	 * This constructor leaves type at 0, so such an item cannot be told apart from one whose type
	 * is really 0.
	 */
	public MainItem(int res, String name) {
		this.itemRes = res;
		this.name = name;
	}
}
