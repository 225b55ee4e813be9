/*
 * Turns server JSON into forum posts and reads the status and message of action responses. The
 * constructor takes missing strings as "" and missing numbers as 0, and parse builds a list from
 * an array response. isSuccess and getMessage look at a single response object. bindRow, bindLike
 * and bindFavorite copy the fields into views, and run again after a toggle changes the fields.
 */
package com.talvizo.sewa.fourum;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvizo.sewa.R;
import com.talvizo.sewa.library.AppUtils;
import com.talvizo.sewa.ui.ImageLoader;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** One forum post (a question or an answer) from a server row; the "forum" extra of ForumDetailsActivity. */
public class ForumItem implements Serializable {
	/** question is the post's text, kept under "name", the key posts are sent with. */
	String id, question, userName, userImage, date;
	/**
	 * ToggleCallback changes likeCount and favoriteCount in place, one up or down per confirmed
	 * toggle.
	 */
	int likeCount, favoriteCount, commentCount, viewCount;
	boolean liked, favorited;

	ForumItem(JSONObject json) {
		id = json.optString("id");
		question = json.optString("name");
		userName = json.optString("user_name");
		userImage = json.optString("user_image");
		likeCount = json.optInt("likes");
		favoriteCount = json.optInt("favorites");
		commentCount = json.optInt("comments");
		viewCount = json.optInt("views");
		date = json.optString("created");
		// Only the number 1 means true; a missing key or any other number reads as false.
		liked = json.optInt("liked") == 1;
		favorited = json.optInt("favorited") == 1;
	}

	/** The rows of a JSON array; an empty list when the response is not one. */
	static List<ForumItem> parse(String response) {
		List<ForumItem> items = new ArrayList<ForumItem>();
		try {
			JSONArray rows = new JSONArray(response);
			for (int i = 0; i < rows.length(); i++) {
				// getJSONObject throws on an element that is not an object, so the rows before it
				// are kept and the rest are dropped.
				items.add(new ForumItem(rows.getJSONObject(i)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return items;
	}

	static boolean isSuccess(String response) {
		try {
			// For example, {"status_code":200} is a success, a missing code reads as 0, and a
			// response that is not an object is caught as a failure.
			return new JSONObject(response).optInt("status_code") == 200;
		} catch (Exception e) {
			return false;
		}
	}

	/** The "message" of an action's response, or the fallback when there is none. */
	static String getMessage(String response, String fallback) {
		try {
			String message = new JSONObject(response).optString("message");
			// An absent or empty "message" gives the fallback.
			return message.isEmpty() ? fallback : message;
		} catch (Exception e) {
			return fallback;
		}
	}

	/** Shows the author, date and likes in a row's views. */
	void bindRow(View row, ImageLoader imageLoader) {
		((TextView) row.findViewById(R.id.txt_user)).setText(userName);
		((TextView) row.findViewById(R.id.txt_date)).setText(AppUtils.formatDate(date));
		ImageView userView = (ImageView) row.findViewById(R.id.img_user);
		// The placeholder is set before loading, so a recycled row does not show an earlier
		// author's picture while the new one loads.
		userView.setImageResource(R.drawable.siloute);
		imageLoader.load(userImage, userView);
		bindLike(row);
	}

	/**
	 * Takes any view that contains the like icon and count: a list row or the details layout.
	 */
	void bindLike(View view) {
		((ImageView) view.findViewById(R.id.item_img_like)).setImageResource(liked ? R.drawable.ic_action_good_selected
				: R.drawable.ic_action_good);
		((TextView) view.findViewById(R.id.txt_like_count)).setText("" + likeCount);
	}

	void bindFavorite(View view) {
		((ImageView) view.findViewById(R.id.item_img_fav)).setImageResource(favorited ? R.drawable.ic_star_selected
				: R.drawable.ic_star);
		((TextView) view.findViewById(R.id.txt_fav_count)).setText("" + favoriteCount);
	}
}
