/*
 * Tracks whether a newly built view-state tree differs from the last saved one. prepare() starts a
 * pass. The compare methods can only turn the flag on, and once it is on the getters return null,
 * so later comparisons see no previous state. saveState() keeps the new tree for the next pass.
 */
package com.aldevio.avid.library.solsatra.utils;

import android.view.View;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AvidStateCache {

	private boolean stateIsChanged;
	private JSONObject oldViewsJSONObject;
	
	public boolean isChanged() {
		return stateIsChanged;
	}

	public JSONObject getSavedState() {
		return oldViewsJSONObject;
	}
	
	public void saveState(JSONObject newViewsJSONObject) {
		this.oldViewsJSONObject = newViewsJSONObject;
	}

	public void prepare() {
		// With no saved tree, as after clear(), the pass counts as changed from the start.
		stateIsChanged = oldViewsJSONObject == null;
	}

	public void clear() {
		oldViewsJSONObject = null;
		stateIsChanged = false;
	}
	
	public JSONArray getStateChildren(JSONObject state) {
		return !stateIsChanged && state != null ? state.optJSONArray(AvidViewStateUtil.KEY_CHILD_VIEWS) : null;
	}
	
	public JSONObject getChildPrevState(JSONArray children, int index) {
		return !stateIsChanged && children != null && index < children.length() ? children.optJSONObject(index) : null;
	}

	public void compareChildren(List<View> childViews, JSONArray childrenStates) {
		if (!stateIsChanged) {
			int savedChildrenCount = childrenStates != null ? childrenStates.length() : 0;
			// Null lists count as zero children; for example, three saved child states against two
			// views marks a change.
			stateIsChanged = savedChildrenCount != (childViews != null ? childViews.size() : 0);
		}
	}

	public void compareState(JSONObject state, JSONObject prevState) {
		if (!stateIsChanged) {
			stateIsChanged = prevState == null || !AvidViewStateUtil.equalStates(state, prevState);
		}
	}

	void setStateIsChanged(boolean isChanged) {
		stateIsChanged = isChanged;
	}

}
