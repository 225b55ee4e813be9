package com.talvizo.sewa.innerpage;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.talvizo.sewa.model.QuestionBankItem;

/**
 * One page per image of QuestionBankActivity.questionList.
 */
public class QuestionPagerAdapter extends FragmentStatePagerAdapter {

	public QuestionPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		return QuestionPageFragment.newInstance((QuestionBankItem) QuestionBankActivity.questionList
				.get(position));
	}

	@Override
	public int getCount() {
		return QuestionBankActivity.questionList.size();
	}
}
