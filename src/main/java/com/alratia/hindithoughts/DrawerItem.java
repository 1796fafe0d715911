/*
 * Plain value for one navigation drawer entry: the visible name and an icon drawable resource id,
 * read by CustomDrawerAdapter.
 */
package com.alratia.hindithoughts;

/**
 * One navigation drawer entry: its name and icon. Entries without a title are selectable.
 */
public class DrawerItem {

	private String itemName;
	private int imgResID;
	private String title;

	public DrawerItem(String itemName, int imgResID) {
		this.itemName = itemName;
		this.imgResID = imgResID;
	}

	public String getItemName() {
		return itemName;
	}

	public int getImgResID() {
		return imgResID;
	}

	public String getTitle() {
		return title;
	}
}
