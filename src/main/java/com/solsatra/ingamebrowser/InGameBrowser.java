/*
 * Static fields carry the listener and the optional transport message to the new activity, because
 * the Intent carries only the url; onCreate takes them and clears them. The screen then either
 * loads the url or, when given a message, serves as the web view for a window that a page opened.
 * onDestroy reports to the listener, if there is one, before the web view is destroyed.
 */
package com.solsatra.ingamebrowser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quaratra.loopframework.FrameworkApplication;
import com.quaratra.loopframework.R;

/**
 * A screen with a web view and back, forward, refresh and close buttons.
 *
 * In modal mode the listener is told once, when the screen closes:
 * onResponse(duration, data), duration being the whole seconds the screen was open and data the
 * url it showed last.
 */
public class InGameBrowser extends Activity implements View.OnClickListener
{
	public interface ResponseListener
	{
		void onResponse(String duration, String data);
	}

	/**
	 * Only one launch can be pending: a second show before onCreate overwrites the first one's
	 * listener and message.
	 */
	private static ResponseListener modalListener = null;
	private static Message modalResultMsg = null;

	private WebView webView;
	private ResponseListener listener;
	private long openedAt;

	public static void showInGameBrowserWithUrl(String url)
	{
		show(url, null, null);
	}

	public static void ShowInModalMode(String url, ResponseListener listener, Message resultMsg)
	{
		show(url, listener, resultMsg);
	}

	/**
	 * The plain entry passes nulls, which also drops a listener left by an earlier modal call.
	 */
	private static void show(String url, ResponseListener listener, Message resultMsg)
	{
		modalListener = listener;
		modalResultMsg = resultMsg;
		Intent intent = new Intent(FrameworkApplication.getContext(), InGameBrowser.class);
		intent.putExtra("url", url);
		// Needed because the start comes from the application context, not from an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		FrameworkApplication.getContext().startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_in_game_browser);
		openedAt = SystemClock.elapsedRealtime();
		listener = modalListener;
		Message resultMsg = modalResultMsg;
		modalListener = null;
		modalResultMsg = null;

		webView = (WebView) findViewById(R.id.ingamebrowser_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		findViewById(R.id.ingamebrowser_backbutton).setOnClickListener(this);
		findViewById(R.id.ingamebrowser_forwardbutton).setOnClickListener(this);
		findViewById(R.id.ingamebrowser_refreshbutton).setOnClickListener(this);
		findViewById(R.id.ingamebrowser_closebutton).setOnClickListener(this);

		// A window that a page opens is shown here: its content comes through the transport.
		if (resultMsg != null)
		{
			((WebView.WebViewTransport) resultMsg.obj).setWebView(webView);
			// Sending the message hands the filled transport back to the web view that asked for
			// the window.
			resultMsg.sendToTarget();
		}
		else
		{
			webView.loadUrl(getIntent().getStringExtra("url"));
		}
	}

	public void onClick(View view)
	{
		int id = view.getId();
		// Back or forward with no history in that direction matches no branch and does nothing.
		if (id == R.id.ingamebrowser_backbutton && webView.canGoBack())
		{
			webView.goBack();
		}
		else if (id == R.id.ingamebrowser_forwardbutton && webView.canGoForward())
		{
			webView.goForward();
		}
		else if (id == R.id.ingamebrowser_refreshbutton)
		{
			webView.reload();
		}
		else if (id == R.id.ingamebrowser_closebutton)
		{
			finish();
		}
	}

	@Override
	protected void onDestroy()
	{
		if (listener != null)
		{
			// Integer division of the elapsed milliseconds: 2,999 ms reports "2". Nulling the
			// listener keeps the report to one call.
			listener.onResponse("" + (SystemClock.elapsedRealtime() - openedAt) / 1000, webView.getUrl());
			listener = null;
		}
		// Destroyed only after getUrl has been read for the report.
		webView.destroy();
		super.onDestroy();
	}
}
