package com.alratia.hindithoughts;

import android.support.v4.app.Fragment;

/**
 * Type of MainActivity's selectedFragment.
 */
public class BackEnabledFragment extends Fragment {
}
