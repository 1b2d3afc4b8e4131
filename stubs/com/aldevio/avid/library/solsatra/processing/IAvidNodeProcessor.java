// Stand-in for the AVID viewability SDK's view tree processor type, which is not served by the
// registries: what a processor of one kind of view answers.
package com.aldevio.avid.library.solsatra.processing;

import android.view.View;

import java.util.List;

import org.json.JSONObject;

public interface IAvidNodeProcessor
{
	JSONObject getState(View view);

	List<View> getChildren(View view);

	void onProcessingCompleted(View rootView, JSONObject state);

	IAvidNodeProcessor getChildrenProcessor(View subView);
}
