package com.talvizo.sewa.innerpage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvizo.sewa.R;
import com.talvizo.sewa.model.QuestionBankItem;
import com.talvizo.sewa.ui.ImageLoader;

/**
 * A page of the question bank: the image and its title.
 */
public class QuestionPageFragment extends Fragment {

	static QuestionPageFragment newInstance(QuestionBankItem item) {
		Bundle args = new Bundle();
		args.putString("title", item.getTitle());
		args.putString("image", item.getImageUrl());
		QuestionPageFragment fragment = new QuestionPageFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.page_question_bank, container, false);
		((TextView) view.findViewById(R.id.txt_title)).setText(getArguments()
				.getString("title"));
		new ImageLoader(getActivity()).load(getArguments().getString("image"),
				(ImageView) view.findViewById(R.id.img_question));
		return view;
	}
}
