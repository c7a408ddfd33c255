/*
 * Camera example item that holds a resource string, a name and an int type, all set by the
 * constructor.
 */
package com.priderex.adminbaipao.bean;

import java.io.Serializable;

public class CameraExample implements Serializable {

	public String itemRes;
	public String itemName;
	public int itemType;

	public CameraExample(String itemRes, String itemName, int itemType) {
		this.itemRes = itemRes;
		this.itemName = itemName;
		this.itemType = itemType;
	}
}
