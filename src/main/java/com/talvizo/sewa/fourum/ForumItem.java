package com.talvizo.sewa.fourum;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One forum post: a question, or an answer to one. Built from a server row, and passed to
 * ForumDetailsActivity as the "forum" extra.
 */
public class ForumItem implements Serializable
{

	String id;
	/** The post's text; the server keeps it under "name", the key posts are sent with. */
	String question;
	String userName;
	String userImage;
	int likeCount;
	int favoriteCount;
	int commentCount;
	int viewCount;
	/** "yyyy-MM-dd HH:mm:ss", for AppUtils.formatDate. */
	String date;
	boolean liked;
	boolean favorited;

	ForumItem(JSONObject json)
	{
		id = json.optString("id");
		question = json.optString("name");
		userName = json.optString("user_name");
		userImage = json.optString("user_image");
		likeCount = json.optInt("likes");
		favoriteCount = json.optInt("favorites");
		commentCount = json.optInt("comments");
		viewCount = json.optInt("views");
		date = json.optString("created");
		liked = json.optInt("liked") == 1;
		favorited = json.optInt("favorited") == 1;
	}

	/** The rows of a JSON array; an empty list when the response is not one. */
	static List<ForumItem> parse(String response)
	{
		List<ForumItem> items = new ArrayList<ForumItem>();
		try {
			JSONArray rows = new JSONArray(response);
			for (int i = 0; i < rows.length(); i++) {
				items.add(new ForumItem(rows.getJSONObject(i)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return items;
	}

	/** True when an action's response is {"status_code": 200, ...}. */
	static boolean isSuccess(String response)
	{
		try {
			return new JSONObject(response).optInt("status_code") == 200;
		} catch (Exception e) {
			return false;
		}
	}

	/** The "message" of an action's response, or the fallback when there is none. */
	static String getMessage(String response, String fallback)
	{
		try {
			String message = new JSONObject(response).optString("message");
			return message.isEmpty() ? fallback : message;
		} catch (Exception e) {
			return fallback;
		}
	}
}
