/*
 * Builds and compares the JSON entries that describe a view's bounds. getViewState makes the x, y,
 * width and height entry, getTreeJSONObject wraps a root entry with the current time, and
 * equalStates decides whether two entries match.
 */
package com.aldevio.avid.library.solsatra.utils;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class AvidViewStateUtil {

	// state keys
	public static final String KEY_X = "x";
	public static final String KEY_Y = "y";
	public static final String KEY_WIDTH = "width";
	public static final String KEY_HEIGHT = "height";
	public static final String KEY_ID = "id";

	public static final String KEY_ROOT_VIEW = "rootView";
	public static final String KEY_CHILD_VIEWS = "childViews";
	public static final String KEY_TIMESTAMP = "timestamp";

	/**
	 * equalStates compares only these four keys as numbers; the id is checked separately.
	 */
	private static String[] keys = {KEY_X, KEY_Y, KEY_WIDTH, KEY_HEIGHT};

	public static JSONObject getEmptyTreeJSONObject() {
		JSONObject viewStateObject = AvidViewStateUtil.getViewState(0, 0, 0, 0);
		JSONObject treeJSONObject = AvidViewStateUtil.getTreeJSONObject(viewStateObject);
		return treeJSONObject;
	}

	public static JSONObject getTreeJSONObject(JSONObject viewsJSONObject) {
		JSONObject treeJSONObject = new JSONObject();
		// Wall-clock milliseconds from getCurrentTime, taken once per tree.
		long timestamp = getCurrentTime();
		try {
			treeJSONObject.put(KEY_TIMESTAMP, timestamp);
			treeJSONObject.put(KEY_ROOT_VIEW, viewsJSONObject);
		} catch (JSONException e) {
			AvidLogs.e("AvidTreeWalker.getTreeJSONObject(): error with creating getTreeJSONObject()", e);
		}
		return treeJSONObject;
	}

	public static JSONObject getViewState(int x, int y, int w, int h) {
		JSONObject viewStateObject = new JSONObject();
		try {
			viewStateObject.put(AvidViewStateUtil.KEY_X, x);
			viewStateObject.put(AvidViewStateUtil.KEY_Y, y);
			viewStateObject.put(AvidViewStateUtil.KEY_WIDTH, w);
			viewStateObject.put(AvidViewStateUtil.KEY_HEIGHT, h);
		} catch (JSONException e) {
			AvidLogs.e("AvidTreeWalker.getTreeJSONObject(): error with creating getTreeJSONObject()", e);
		}

		return viewStateObject;
	}

	public static void addAvidId(JSONObject state, String avidId) {
		try {
			// Overwrites any id already in the entry; state must not be null, since put is called
			// on it directly.
			state.put(KEY_ID, avidId);
		} catch (JSONException e) {
			AvidLogs.e("AvidTreeWalker.walkViewTree(): error with setting avid id", e);
		}
	}

	public static boolean equalStates(JSONObject state1, JSONObject state2) {
		boolean isSame = true;

		for (String key : keys) {
			// optInt yields 0 for a missing or non-numeric key, so an entry without width equals
			// one whose width is 0.
			if (state1.optInt(key) != state2.optInt(key)) {
				return false;
			}
		}

		// A missing id reads as the same default on both sides, so two entries without ids match,
		// while equal bounds with ids a and b give false.
		if (!state1.optString(KEY_ID, "").equals(state2.optString(KEY_ID, ""))) {
			isSame = false;
		}

		return isSame;
	}

	public static long getCurrentTime() {
		return new Date().getTime();
	}
}
