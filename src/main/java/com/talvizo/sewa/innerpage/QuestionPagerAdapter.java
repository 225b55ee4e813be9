/*
 * Builds one page per item of the static QuestionBankActivity.questionList, which getCount and
 * getItem read each time they run, so the list must be filled before the pager asks for pages.
 * Each page's title and image URL are copied into its fragment's argument bundle, so a page that
 * FragmentStatePagerAdapter restores from saved state still has its data.
 */
package com.talvizo.sewa.innerpage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvizo.sewa.R;
import com.talvizo.sewa.model.QuestionBankItem;
import com.talvizo.sewa.ui.ImageLoader;

/** One page per image of QuestionBankActivity.questionList. */
public class QuestionPagerAdapter extends FragmentStatePagerAdapter {

	public QuestionPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		QuestionBankItem item = (QuestionBankItem) QuestionBankActivity.questionList.get(position);
		Bundle args = new Bundle();
		args.putString("title", item.getTitle());
		args.putString("image", item.getImageUrl());
		Fragment page = new QuestionPageFragment();
		page.setArguments(args);
		return page;
	}

	@Override
	public int getCount() {
		return QuestionBankActivity.questionList.size();
	}

	/** A page of the question bank: the image and its title. */
	public static class QuestionPageFragment extends Fragment {

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View view = inflater.inflate(R.layout.page_question_bank, container, false);
			((TextView) view.findViewById(R.id.txt_title)).setText(getArguments().getString("title"));
			// Each page creates its own ImageLoader to load the image into img_question.
			new ImageLoader(getActivity()).load(getArguments().getString("image"),
					(ImageView) view.findViewById(R.id.img_question));
			return view;
		}
	}
}
