/*
 * Builds each tour page as a bare ImageView whose drawable id travels in the fragment arguments,
 * which the platform keeps when it recreates the fragment.
 */
package com.talvizo.sewa;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * One page of the tour, showing the picture of its "image" argument.
 */
public class HelpPageFragment extends Fragment {

    /**
     * Use this factory, not the constructor, because onCreateView reads the image id from the
     * arguments set here.
     */
    static HelpPageFragment newInstance(int imageRes) {
        HelpPageFragment fragment = new HelpPageFragment();
        Bundle args = new Bundle();
        args.putInt("image", imageRes);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView view = new ImageView(getActivity());
        view.setImageResource(getArguments().getInt("image"));
        return view;
    }
}
