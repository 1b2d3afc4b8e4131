// Stand-in for the Unity engine's player view, which is not part of this code: a plain view that
// records pause, resume and quit and keeps the events it is given.
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.view.InputEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends FrameLayout
{
	public boolean paused = false;
	public boolean quit = false;
	public boolean focused = false;
	public int lowMemoryCount = 0;
	public Configuration configuration = null;
	public final List<InputEvent> events = new ArrayList<InputEvent>();

	public UnityPlayer(Context context)
	{
		super(context);
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	public void quit()
	{
		quit = true;
	}

	public void pause()
	{
		paused = true;
	}

	public void resume()
	{
		paused = false;
	}

	public void lowMemory()
	{
		lowMemoryCount++;
	}

	public boolean injectEvent(InputEvent event)
	{
		events.add(event);
		return true;
	}

	public void configurationChanged(Configuration newConfiguration)
	{
		configuration = newConfiguration;
	}

	public void windowFocusChanged(boolean focus)
	{
		focused = focus;
	}
}
