package com.talvizo.sewa;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * One page of the tour, showing the picture given in its "image" argument.
 */
public class HelpPageFragment extends Fragment {

    static HelpPageFragment newInstance(int imageRes) {
        HelpPageFragment fragment = new HelpPageFragment();
        Bundle args = new Bundle();
        args.putInt("image", imageRes);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.page_help, container, false);
        ((ImageView) view.findViewById(R.id.img_help)).setImageResource(getArguments().getInt("image"));
        return view;
    }
}
