/*
 * Shows a fixed layout over the questions while the test is paused; it holds no state and reads
 * nothing from the running test.
 */
package com.talvizo.sewa.test;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvizo.sewa.R;

/** Covers the questions while the test is paused. */
public class PausedFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_test_paused, container, false);
    }
}
