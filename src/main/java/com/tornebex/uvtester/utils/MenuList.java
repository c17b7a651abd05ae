/*
 * An immutable pair of a drawable resource id and a label for one drawer row.
 */
package com.tornebex.uvtester.utils;

/** One row of the drawer: its icon and its word. */
public class MenuList {
	private final int mIcon;
	private final String mMenu;

	public MenuList(int icon, String menu) {
		mIcon = icon;
		mMenu = menu;
	}

	public int getmIcon() {
		return mIcon;
	}

	public String getMenu() {
		return mMenu;
	}
}
