/*
 * Runs RestManager against a local HTTP server on a free port. The server records each request's
 * method and Authorization header and answers 204 for /reset and 500 for any other path.
 * ShadowGameAPI records the completion callbacks, and the test waits for each callback before
 * sending the next request, so the recorded order matches the request order.
 */
package com.solsatra.GLSocialLib;

import static com.quaratra.loopframework.MainActivityTest.idleUntil;
import static com.quaratra.loopframework.MainActivityTest.launch;
import static org.junit.Assert.assertEquals;

import com.solsatra.GLSocialLib.GameAPI.RestManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGameAPI.class)
public class RestManagerTest
{
	@Test
	public void restStatusDecidesCompletion() throws Exception
	{
		List<String> tokens = new ArrayList<String>();
		// Port 0 lets the system pick a free port, which is read back through getAddress to build
		// the base url.
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", exchange -> {
			tokens.add(exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Authorization"));
			// A length of -1 sends the status with no response body.
			exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/reset") ? 204 : 500, -1);
			exchange.close();
		});
		server.start();
		try
		{
			ShadowGameAPI.calls.clear();
			RestManager rest = new RestManager(launch(500).get());
			String base = "http://localhost:" + server.getAddress().getPort();
			rest.getRest(base + "/reset", "token-1");
			// The callback arrives asynchronously, so the test idles until it has been recorded
			// rather than checking right away.
			idleUntil(() -> ShadowGameAPI.calls.size() == 1);
			rest.getRest(base + "/broken", "token-1");
			idleUntil(() -> ShadowGameAPI.calls.size() == 2);
			// A 204 counts as complete, while a 500 records a failure that carries the status.
			assertEquals("[complete, failed REST request failed with status 500]", ShadowGameAPI.calls.toString());
			// Both requests go out as POST with the token in a Bearer Authorization header.
			assertEquals("[POST Bearer token-1, POST Bearer token-1]", tokens.toString());
		}
		finally
		{
			server.stop(0);
		}
	}
}
