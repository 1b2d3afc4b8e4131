/*
 * Boots the app's launcher activity under Robolectric and prints, to standard out, its view tree,
 * the plug-ins that MainActivityTest.plugins reports and the message of the latest showing dialog.
 * If the browser system property is set, it then opens InGameBrowser on that url and prints that
 * screen as well. Each view tree is walked depth-first by print, which labels text-bearing views
 * through text.
 */
package com.quaratra.loopframework;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.solsatra.ingamebrowser.InGameBrowser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Starts the program: launches the activity that the manifest names as the launcher, with
 * Robolectric as the host, and prints what it shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRunner
{
	@Test
	public void start() throws Exception
	{
		// Registers fake external storage stats of 1<<20 = 1,048,576 total blocks and 1<<18 =
		// 262,144 free and available blocks, so any free-space check made while the activity
		// starts sees a quarter of the volume as free.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 18, 1 << 18);
		// The intent comes from the package manager, so the activity started is whichever one the
		// manifest marks as launcher; if none is declared, launcher is null and the next statement
		// throws.
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
			.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		@SuppressWarnings("unchecked")
		Class<? extends Activity> activityClass = (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
		// setup() runs create, start, post-create, resume and visible, so the view tree printed
		// below is attached to the window.
		Activity activity = Robolectric.buildActivity(activityClass, launcher).setup().get();

		System.out.println("== Started " + activityClass.getName());
		print(activity.findViewById(android.R.id.content), "  ");
		System.out.println("== Plug-ins started");
		// The cast assumes the launcher is MainActivity; any other launcher class throws
		// ClassCastException here.
		for (Object plugin : MainActivityTest.plugins((MainActivity) activity))
		{
			System.out.println("  " + plugin.getClass().getName());
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A dialog that was created but dismissed prints as none, the same as no dialog at all; a
		// message view that is not a TextView prints as empty text.
		System.out.println("== Dialog: " + (dialog == null || !dialog.isShowing() ? "none" : text(dialog.findViewById(android.R.id.message))));

		// -Dbrowser=<url> opens the in-game browser on that url, as the game's pop-ups do
		String url = System.getProperty("browser");
		if (url != null)
		{
			InGameBrowser.showInGameBrowserWithUrl(url);
			// Robolectric records started activities instead of running them, so the browser's
			// intent is taken from the application's shadow and its activity is built by hand.
			Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			Activity browser = Robolectric.buildActivity(InGameBrowser.class, started).setup().get();
			System.out.println("== Started " + browser.getClass().getName() + " on "
				+ ((WebView) browser.findViewById(R.id.ingamebrowser_webview)).getUrl());
			print(browser.findViewById(android.R.id.content), "  ");
		}
	}

	/**
	 * Returns the text of any TextView, including subclasses such as Button, and an empty string
	 * for every other view; print treats that empty string as having no text.
	 */
	static String text(View view)
	{
		return view instanceof TextView ? ((TextView) view).getText().toString() : "";
	}

	/**
	 * Prints one line per view with its class, its laid-out width x height, a hidden marker for
	 * INVISIBLE or GONE and any quoted text, then recurses into the children with two more spaces
	 * of indent, so a child TextView prints one level deeper than its FrameLayout.
	 */
	static void print(View view, String indent)
	{
		System.out.println(indent + view.getClass().getName() + " " + view.getWidth() + "x" + view.getHeight()
			+ (view.getVisibility() == View.VISIBLE ? "" : " hidden") + (text(view).isEmpty() ? "" : " \"" + text(view) + "\""));
		if (view instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
			{
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
