/*
 * Fragment whose whole view is a single centred TextView built in code, showing the no-favorites
 * string resource.
 */
package com.alratia.hindithoughts;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Says that no thought is a favorite yet.
 */
public class noFavFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// No layout file is inflated, so the view returned is this TextView itself.
		TextView text = new TextView(getActivity());
		text.setGravity(Gravity.CENTER);
		text.setText(R.string.no_favorites);
		return text;
	}
}
