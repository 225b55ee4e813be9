package com.talvizo.sewa.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvizo.sewa.MainActivity;
import com.talvizo.sewa.R;
import com.talvizo.sewa.books.BooksActivity;
import com.talvizo.sewa.fourum.ForumListActivity;
import com.talvizo.sewa.hangman.HangmanDashboard;
import com.talvizo.sewa.innerpage.CurrentAffairListActivity;
import com.talvizo.sewa.innerpage.SubjectActivity;
import com.talvizo.sewa.library.Logger;
import com.talvizo.sewa.library.Prefs;

/**
 * The hub: tiles for what the drawer does not list. The notice, news and current-affair tiles show
 * how many new rows the last syncs brought.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {

	static final int[] TILES = {R.id.tile_notices, R.id.tile_news, R.id.tile_study, R.id.tile_practice,
			R.id.tile_question_bank, R.id.tile_model_test, R.id.tile_current_affair, R.id.tile_forum,
			R.id.tile_hangman, R.id.tile_books, R.id.tile_feedback};

	View view;
	Prefs prefs;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_home, container, false);
		prefs = new Prefs(getActivity());
		for (int id : TILES)
			view.findViewById(id).setOnClickListener(this);
		getActivity().setTitle(getString(R.string.app_name));
		Logger.trackPage(getActivity(), "/home");
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		showCount(R.id.tile_notices, R.string.home_notices, "count_notices");
		showCount(R.id.tile_news, R.string.home_news, "count_news");
		showCount(R.id.tile_current_affair, R.string.home_current_affair, "count_affairs");
	}

	// the tile's label, with the unread count under it when there is one
	private void showCount(int tile, int label, String countKey) {
		int count = prefs.getInt(countKey);
		((TextView) view.findViewById(tile)).setText(getString(label) + (count > 0 ? "\n" + count + " new" : ""));
	}

	private void openSubjects(String title, String course, String activity) {
		startActivity(new Intent(getActivity(), SubjectActivity.class)
				.putExtra("title", title)
				.putExtra("pqbqtq", course)
				.putExtra("activity", activity));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tile_notices:
			((MainActivity) getActivity()).showFragment(new NoticeFragment());
			break;
		case R.id.tile_news:
			((MainActivity) getActivity()).showFragment(new NewsFragment());
			break;
		case R.id.tile_study:
			((MainActivity) getActivity()).showFragment(new StudyFragment());
			break;
		case R.id.tile_practice:
			openSubjects("Practice", "pq", "com.talvizo.sewa.innerpage.PractiseMenuActivity");
			break;
		case R.id.tile_question_bank:
			openSubjects("Question Bank", "bq", "com.talvizo.sewa.innerpage.QuestionBankListActivity");
			break;
		case R.id.tile_model_test:
			openSubjects("Model Test", "tq", "com.talvizo.sewa.test.ModelTestListActivity");
			break;
		case R.id.tile_current_affair:
			// the quiz list is opened, so its new rows are seen
			prefs.putInt("count_affairs", 0);
			startActivity(new Intent(getActivity(), CurrentAffairListActivity.class));
			break;
		case R.id.tile_forum:
			startActivity(new Intent(getActivity(), ForumListActivity.class));
			break;
		case R.id.tile_hangman:
			startActivity(new Intent(getActivity(), HangmanDashboard.class));
			break;
		case R.id.tile_books:
			startActivity(new Intent(getActivity(), BooksActivity.class));
			break;
		case R.id.tile_feedback:
			((MainActivity) getActivity()).showFragment(new FeedbackFragment());
			break;
		}
	}
}
