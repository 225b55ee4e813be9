/*
 * Builds the home screen of tiles and sends every tile's click to one handler, which switches on
 * the view id. On each resume the Notices and News tiles are relabelled with counts read from
 * Prefs. A click either swaps a fragment into the hosting MainActivity, starts SubjectActivity
 * with a title, a "pqbqtq" value and the next activity's class name, or starts an activity
 * directly.
 */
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
 * The hub's tiles, some with the count of new rows.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {

	/**
	 * Kept after onCreateView so showCount can find the tiles on each resume.
	 */
	View view;
	Prefs prefs;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_home, container, false);
		prefs = new Prefs(getActivity());
		ViewGroup tiles = (ViewGroup) view.findViewById(R.id.tiles);
		// Every direct child of the tiles container gets this listener, so a new tile needs only
		// an id and a case in onClick; a child with no case does nothing when tapped.
		for (int i = 0; i < tiles.getChildCount(); i++)
			tiles.getChildAt(i).setOnClickListener(this);
		getActivity().setTitle(getString(R.string.app_name));
		Logger.trackPage(getActivity(), "/home");
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Counts are read on every resume rather than once at creation, so coming back from a list
		// shows the current numbers.
		showCount(R.id.tile_notices, "Notices", "count_notices");
		showCount(R.id.tile_news, "News", "count_news");
	}

	private void showCount(int tile, String label, String countKey) {
		// A count of 3 gives "News\n3 new"; a count of 0 or less shows the bare label.
		int count = prefs.getInt(countKey);
		((TextView) view.findViewById(tile)).setText(label + (count > 0 ? "\n" + count + " new" : ""));
	}

	/**
	 * The cast requires that this fragment is hosted by MainActivity.
	 */
	private void show(Fragment fragment) {
		((MainActivity) getActivity()).showFragment(fragment);
	}

	private void open(Class activity) {
		startActivity(new Intent(getActivity(), activity));
	}

	/**
	 * The next activity is passed as a fully qualified class name string, not as a Class.
	 */
	private void openSubjects(String title, String course, String activity) {
		startActivity(new Intent(getActivity(), SubjectActivity.class)
				.putExtra("title", title)
				.putExtra("pqbqtq", course)
				.putExtra("activity", activity));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tile_notices: show(new NoticeFragment()); break;
		case R.id.tile_news: show(new NewsFragment()); break;
		case R.id.tile_study: show(new StudyFragment()); break;
		case R.id.tile_feedback: show(new FeedbackFragment()); break;
		case R.id.tile_practice:
			openSubjects("Practice", "pq", "com.talvizo.sewa.innerpage.PractiseMenuActivity");
			break;
		case R.id.tile_question_bank:
			openSubjects("Question Bank", "bq", "com.talvizo.sewa.innerpage.QuestionBankListActivity");
			break;
		case R.id.tile_model_test:
			openSubjects("Model Test", "tq", "com.talvizo.sewa.test.ModelTestListActivity");
			break;
		case R.id.tile_current_affair: open(CurrentAffairListActivity.class); break;
		case R.id.tile_forum: open(ForumListActivity.class); break;
		case R.id.tile_hangman: open(HangmanDashboard.class); break;
		case R.id.tile_books: open(BooksActivity.class); break;
		}
	}
}
