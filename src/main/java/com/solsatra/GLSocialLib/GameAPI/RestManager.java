package com.solsatra.GLSocialLib.GameAPI;

import android.app.Activity;

import java.net.HttpURLConnection;
import java.net.URL;

import static com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib.Log_Debug;

/**
 * Sends a REST request to the games service off the UI thread and tells native code how it went.
 */
public class RestManager
{
	final Activity activity;

	public RestManager(Activity activity)
	{
		this.activity = activity;
	}

	/**
	 * POSTs to url with the access token; a 2xx status completes the request, anything else, or no
	 * answer, does not.
	 */
	public void getRest(final String url, final String accessToken)
	{
		new Thread(new Runnable()
		{
			public void run()
			{
				String failure = null;
				try
				{
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setRequestMethod("POST");
					connection.setRequestProperty("Authorization", "Bearer " + accessToken);
					connection.setDoOutput(true);
					// setDoOutput with an empty body sends the POST with no content; closing the
					// stream ends the body.
					connection.getOutputStream().close();
					// With no answer this throws, and the catch reports that as a failure.
					int status = connection.getResponseCode();
					connection.disconnect();
					Log_Debug("RestManager: " + url + " answered " + status);
					// E.g. 204 completes; 404 or 500 does not.
					if (status < 200 || status >= 300)
					{
						failure = "REST request failed with status " + status;
					}
				}
				catch (Exception e)
				{
					failure = "REST request failed: " + e.toString();
				}
				final String result = failure;
				// Native code is told on the UI thread, never on this worker thread.
				activity.runOnUiThread(new Runnable()
				{
					public void run()
					{
						if (result == null)
						{
							GameAPIAndroidGLSocialLib.nativeGameAPIComplete();
						}
						else
						{
							GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete(result);
						}
					}
				});
			}
		}).start();
	}
}
