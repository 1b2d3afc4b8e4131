/*
 * Initialises the Vungle SDK for the given app and placements. It stores the publisher and a new
 * IncentivizedVungle in static fields that later code uses for callbacks. If Vungle.mainActivity
 * is not yet set, it only logs.
 */
package com.solsatra.adsmanager;

import com.vungle.publisher.VunglePub;

final class VungleConfigureTask implements Runnable
    {
    	final String appId;
    	final String userId;
    	final String[] placementIds;

    	VungleConfigureTask(String appId, String userId, String[] placementIds)
    	{    		
    		this.appId = appId;
    		this.userId = userId;
    		this.placementIds = placementIds;
    	}

    	public void run()
        {
        	if (Vungle.mainActivity != null)
        	{
                JavaUtils.AdsManagerLog("IncentivizedVungle.java ", " Configure ", "Configure Vungle Java, appid:" + appId + " customId:" + userId);
            	IncentivizedVungle.s_vunglePub = VunglePub.getInstance();
        		IncentivizedVungle.s_incentivizedVungle = new IncentivizedVungle();

                // The same IncentivizedVungle instance is passed to init and then registered as
                // the event listener, replacing any listeners set before.
                IncentivizedVungle.s_vunglePub.init(Vungle.mainActivity, appId, placementIds, IncentivizedVungle.s_incentivizedVungle);

                IncentivizedVungle.s_vunglePub.clearAndSetEventListeners(IncentivizedVungle.s_incentivizedVungle);

        		// Stored last, so the user id is set only when configuration actually ran.
        		IncentivizedVungle.s_userId = userId;
        	}
        	else
        	{
                JavaUtils.AdsManagerLog("IncentivizedVungle.java ", " Configure ", "MainActivity is NULL");
        	}
        } // Configure
    } // VungleConfigureTask
