/*
 * Node processor that reports an all-zero bounds state and an empty child list, does nothing on
 * completion, and hands back itself as the processor for any subview.
 */
package com.aldevio.avid.library.solsatra.processing;

import android.view.View;

import com.aldevio.avid.library.solsatra.utils.AvidViewStateUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AvidEmptyProcessor implements IAvidNodeProcessor {

	@Override
	public JSONObject getState(View view) {
		return AvidViewStateUtil.getViewState(0, 0, 0, 0);
	}

	@Override
	public List<View> getChildren(View view) {
		return new ArrayList<View>();
	}

	@Override
	public void onProcessingCompleted(View rootView, JSONObject state) {
	}

	@Override
	public IAvidNodeProcessor getChildrenProcessor(View subView) {
		return this;
	}

}
