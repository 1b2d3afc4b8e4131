/*
 * Robolectric tests of the view-state helpers: how state objects compare, how the state cache
 * tracks changes across prepare, save, compare and clear, and the empty processor.
 */
package com.aldevio.avid.library.solsatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.aldevio.avid.library.solsatra.processing.AvidEmptyProcessor;
import com.aldevio.avid.library.solsatra.utils.AvidStateCache;
import com.aldevio.avid.library.solsatra.utils.AvidViewStateUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AvidStateTest
{
	@Test
	public void equalStatesComparesGeometryAndId() throws Exception
	{
		JSONObject state = AvidViewStateUtil.getViewState(1, 2, 3, 4);
		assertTrue(AvidViewStateUtil.equalStates(state, AvidViewStateUtil.getViewState(1, 2, 3, 4)));
		assertFalse(AvidViewStateUtil.equalStates(state, AvidViewStateUtil.getViewState(1, 2, 3, 5)));
		// An all-zero state is expected to equal an empty object.
		assertTrue(AvidViewStateUtil.equalStates(AvidViewStateUtil.getViewState(0, 0, 0, 0), new JSONObject()));

		JSONObject withId = AvidViewStateUtil.getViewState(1, 2, 3, 4);
		AvidViewStateUtil.addAvidId(withId, "ad-1");
		// Adding an id makes otherwise equal geometry compare unequal.
		assertFalse(AvidViewStateUtil.equalStates(state, withId));

		JSONObject tree = AvidViewStateUtil.getEmptyTreeJSONObject();
		// The empty tree's root view is expected to equal an empty state, and its timestamp to be
		// positive.
		assertTrue(AvidViewStateUtil.equalStates(new JSONObject(), tree.getJSONObject(AvidViewStateUtil.KEY_ROOT_VIEW)));
		assertTrue(tree.getLong(AvidViewStateUtil.KEY_TIMESTAMP) > 0);
	}

	@Test
	public void stateCacheTracksChangesUntilPrepared() throws Exception
	{
		AvidStateCache cache = new AvidStateCache();
		cache.prepare();
		// With nothing saved, prepare is expected to flag a change, and an object without
		// childViews to give no children.
		assertTrue(cache.isChanged());
		assertNull(cache.getStateChildren(new JSONObject()));

		JSONObject saved = new JSONObject().put("childViews", new JSONArray().put(AvidViewStateUtil.getViewState(1, 1, 1, 1)));
		cache.saveState(saved);
		cache.prepare();
		// Once a state is saved, prepare resets the flag and the saved state exposes its one
		// child.
		assertFalse(cache.isChanged());
		JSONArray children = cache.getStateChildren(cache.getSavedState());
		assertEquals(1, children.length());
		JSONObject previous = cache.getChildPrevState(children, 0);
		// Index 1 is past the single saved child.
		assertNull(cache.getChildPrevState(children, 1));

		View child = new View(RuntimeEnvironment.getApplication());
		// One view against one saved child, a null pair and an equal state are all expected to
		// leave the flag clear.
		cache.compareChildren(Collections.singletonList(child), children);
		cache.compareChildren(null, null);
		cache.compareState(AvidViewStateUtil.getViewState(1, 1, 1, 1), previous);
		assertFalse(cache.isChanged());
		cache.compareChildren(Arrays.asList(child, child), children);
		// Two views against one saved child mark a change, and a later equal compare does not
		// reset it.
		assertTrue(cache.isChanged());
		cache.compareState(AvidViewStateUtil.getViewState(1, 1, 1, 1), previous);
		assertTrue(cache.isChanged());
		assertNull(cache.getChildPrevState(children, 0));

		cache.prepare();
		// A state with no previous one is expected to count as a change.
		cache.compareState(AvidViewStateUtil.getViewState(1, 1, 1, 1), null);
		assertTrue(cache.isChanged());
		cache.clear();
		// clear is expected to drop both the flag and the saved state.
		assertFalse(cache.isChanged());
		assertNull(cache.getSavedState());
	}

	@Test
	public void emptyProcessorMeasuresNothing()
	{
		AvidEmptyProcessor processor = new AvidEmptyProcessor();
		View view = new View(RuntimeEnvironment.getApplication());
		// The empty processor gives an empty state, no children, and itself as the processor for
		// children.
		assertTrue(AvidViewStateUtil.equalStates(new JSONObject(), processor.getState(view)));
		assertTrue(processor.getChildren(view).isEmpty());
		assertSame(processor, processor.getChildrenProcessor(view));
	}
}
