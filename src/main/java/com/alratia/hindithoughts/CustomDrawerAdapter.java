/*
 * Binds DrawerItem objects to rows of the layout passed in, which must hold drawer_icon and
 * drawer_itemName views, filling each row's icon and name from the item at that position.
 */
package com.alratia.hindithoughts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Shows each DrawerItem's icon and name in the given layout.
 */
public class CustomDrawerAdapter extends ArrayAdapter<DrawerItem> {

	private int layoutResID;

	public CustomDrawerAdapter(Context context, int layoutResourceID,
			List<DrawerItem> listItems) {
		super(context, layoutResourceID, listItems);
		this.layoutResID = layoutResourceID;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// A recycled row is reused as is; only a new one is inflated, with attachToRoot false
		// because the list adds the row to the parent itself.
		if (view == null) {
			view = LayoutInflater.from(getContext()).inflate(layoutResID, parent, false);
		}
		DrawerItem item = getItem(position);
		((ImageView) view.findViewById(R.id.drawer_icon)).setImageResource(item.getImgResID());
		((TextView) view.findViewById(R.id.drawer_itemName)).setText(item.getItemName());
		return view;
	}
}
