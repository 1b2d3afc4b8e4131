/*
 * Calls AndroidSimpleApp.NativeOnRun about every 10 ms; the loop never exits, and exceptions
 * thrown during sleep are ignored.
 */
package com.solsatra.adsmanager;

// Thread that constantly loop.
final class NativeUpdateThread extends Thread
{
	public void run()
	{
		while(true)
		{
			AndroidSimpleApp.NativeOnRun();

			try
			{
				Thread.sleep(10);
			}
			catch(Exception e)
			{}
		}
	}
} // NativeUpdateThread
