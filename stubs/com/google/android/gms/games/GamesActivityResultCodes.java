// Stand-in for Google Play Games (not served by the registries): result codes of its screens.
package com.google.android.gms.games;

public final class GamesActivityResultCodes
{
	public static final int RESULT_RECONNECT_REQUIRED = 10001;
	public static final int RESULT_SIGN_IN_FAILED = 10002;
	public static final int RESULT_NETWORK_FAILURE = 10004;
	public static final int RESULT_SEND_REQUEST_FAILED = 10005;
}
