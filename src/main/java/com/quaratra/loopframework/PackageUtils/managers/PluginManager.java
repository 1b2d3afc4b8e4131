/*
 * Holds a fixed, ordered list of plug-ins and fans each activity event out to all of them by
 * walking that list. Start passes the same activity and layout to each; pause and resume make two
 * passes so every pre-native hook finishes before any post-native hook; activity results are
 * offered in turn until one plug-in claims them.
 */
package com.quaratra.loopframework.PackageUtils.managers;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.quaratra.loopframework.PackageUtils.AudioListenerPlugin;
import com.quaratra.loopframework.PackageUtils.ClipboardPlugin;
import com.quaratra.loopframework.PackageUtils.GoogleAdIdPlugin;
import com.quaratra.loopframework.PackageUtils.PermissionPlugin;
import com.quaratra.loopframework.PackageUtils.QALogsPlugin;
import com.quaratra.loopframework.PackageUtils.plugin.PluginLifecycle;
import com.quaratra.loopframework.PopupslibPlugin;
import com.solsatra.GLLegacy.GLLegacyPlugin;
import com.solsatra.GLSocialLib.SocialPlugin;
import com.solsatra.adsmanager.SimpleAppPlugin;
import com.solsatra.glads.GLAdsV2Plugin;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates the plug-ins and hands each of them the activity's lifecycle, in the order they are
 * registered.
 */
public class PluginManager
{
	/**
	 * The list order is the order of every callback and of the claim on activity results.
	 */
	private final List<PluginLifecycle> plugins = new ArrayList<PluginLifecycle>();

	public PluginManager()
	{
		// Registered first, so this plug-in hears each event first and gets first claim on each
		// activity result.
		plugins.add(new GLAdsV2Plugin());
		plugins.add(new GLLegacyPlugin());
		plugins.add(new SimpleAppPlugin());
		plugins.add(new SocialPlugin());
		plugins.add(new PopupslibPlugin());
		plugins.add(new AudioListenerPlugin());
		plugins.add(new ClipboardPlugin());
		plugins.add(new GoogleAdIdPlugin());
		plugins.add(new PermissionPlugin());
		plugins.add(new QALogsPlugin());
	}

	public void startPlugins(Activity activity, ViewGroup contentLayout)
	{
		for (PluginLifecycle plugin : plugins)
		{
			plugin.onPluginStart(activity, contentLayout);
		}
	}

	/**
	 * Every plug-in's pre-native hook runs before any post-native one.
	 */
	public void onPause()
	{
		// First pass: all pre-native pause hooks.
		for (PluginLifecycle plugin : plugins)
		{
			plugin.onPreNativePause();
		}
		// Second pass, in the same order, not reversed.
		for (PluginLifecycle plugin : plugins)
		{
			plugin.onPostNativePause();
		}
	}

	/**
	 * Mirrors onPause: pre-native hooks of all plug-ins, then post-native ones.
	 */
	public void onResume()
	{
		for (PluginLifecycle plugin : plugins)
		{
			plugin.onPreNativeResume();
		}
		for (PluginLifecycle plugin : plugins)
		{
			plugin.onPostNativeResume();
		}
	}

	/**
	 * The result stops at the first plug-in that takes it.
	 */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data)
	{
		for (PluginLifecycle plugin : plugins)
		{
			// If ClipboardPlugin, seventh, returns true, GoogleAdIdPlugin, PermissionPlugin and
			// QALogsPlugin never see the result.
			if (plugin.onActivityResult(requestCode, resultCode, data))
			{
				return true;
			}
		}
		// No plug-in took it, so the caller can handle it.
		return false;
	}
}
