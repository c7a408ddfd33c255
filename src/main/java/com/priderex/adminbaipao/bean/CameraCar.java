/*
 * Camera item with a resource string, a name and an int type, all set by the constructor; itemId
 * stays null until assigned directly.
 */
package com.priderex.adminbaipao.bean;

import java.io.Serializable;

public class CameraCar implements Serializable {

	public String itemId;
	public String itemRes;
	public String itemName;
	public int itemType;

	public CameraCar(String itemRes, String itemName, int itemType) {
		this.itemRes = itemRes;
		this.itemName = itemName;
		this.itemType = itemType;
	}
}
