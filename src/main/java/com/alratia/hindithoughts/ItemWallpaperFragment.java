/*
 * Builds a three-column grid in code whose cells show the drawables in BACKGROUNDS; a tap decodes
 * the tapped drawable to a bitmap, hands it to the WallpaperManager, then shows a confirmation
 * toast.
 */
package com.alratia.hindithoughts;

import android.app.WallpaperManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.IOException;

/**
 * Shows the page backgrounds; the one picked becomes the device's wallpaper.
 */
public class ItemWallpaperFragment extends Fragment {

	private static final Integer[] BACKGROUNDS = { R.drawable.nbg1,
			R.drawable.nbg2, R.drawable.nbg3, R.drawable.nbg4, R.drawable.nbg5,
			R.drawable.nbg6, R.drawable.nbg7, R.drawable.nbg8, R.drawable.nbg9,
			R.drawable.nbg10 };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 160 density-independent pixels converted to pixels, for example 320 at a density of 2.0;
		// final so the adapter's getView can read it.
		final int height = (int) (160 * getResources().getDisplayMetrics().density);
		GridView grid = new GridView(getActivity());
		grid.setNumColumns(3);
		// Resource id 0 is never inflated, since getView is overridden and builds each cell
		// itself.
		grid.setAdapter(new ArrayAdapter<Integer>(getActivity(), 0, BACKGROUNDS) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ImageView image = new ImageView(getContext());
				image.setLayoutParams(new AbsListView.LayoutParams(
						AbsListView.LayoutParams.MATCH_PARENT, height));
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				image.setImageResource(getItem(position));
				return image;
			}
		});
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				try {
					WallpaperManager.getInstance(getActivity()).setBitmap(
							BitmapFactory.decodeResource(getResources(), BACKGROUNDS[position]));
					Toast.makeText(getActivity(), R.string.wallpaper_set,
							Toast.LENGTH_SHORT).show();
				} catch (IOException e) {
					// When setting the wallpaper fails, the trace is printed and no toast appears.
					e.printStackTrace();
				}
			}
		});
		return grid;
	}
}
