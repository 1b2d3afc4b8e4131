/*
 * Drives Unity Ads rewarded placements for the ads manager through static methods and a single
 * listener instance. Configure must run first: it creates the placement-to-location map, stores
 * the user id and initializes the SDK with the listener. ShowIncentivized checks readiness,
 * attaches a server id built from user id, location and custom id to the player metadata, records
 * which location the placement serves, then shows the ad. The SDK callbacks look the placement up
 * in that map to tag each type-3 event with its location, using an empty string when the placement
 * was never shown.
 */
package com.solsatra.adsmanager;

import com.unity3d.ads.mediation.IUnityAdsExtendedListener;
import com.unity3d.ads.metadata.PlayerMetaData;

import java.util.HashMap;

/**
 *  UnityAds Incentivized Ads Implementation for adsmanager
 */
public class IncentivizedUnityAds implements  IUnityAdsExtendedListener {
    public static IncentivizedUnityAds incentivizedUnityAds;
    /**
     * The custom id passed to Configure, used as the first part of every server id.
     */
    private static String s_userId;
    /**
     * The latest ads location shown for each placement; a later show for the same placement
     * overwrites it.
     */
    private static HashMap<String, String> s_locationsMap;

    public static void ShowIncentivized(String placement, String adsLocation, String customId){
        if(CheckIncentivizedAdAvailable(placement)) {
            // For example, user id u1, location shop and custom id c9 give u1|shop|c9.
            String serverId  = ((s_userId + "|") + adsLocation + "|") + customId;
            // Sent before the metadata and the show, so the loaded event comes ahead of the SDK's
            // start callback.
            UnityAds.NotifyEvent(3, 0, adsLocation);
            JavaUtils.AdsManagerLog("IncentivizedUnityAds.java ", " ShowIncentivized ", "UnityAds : ShowIncentivized - playerMetadata = " + serverId);

            PlayerMetaData playerMetadata = new PlayerMetaData(UnityAds.mainActivity);
            playerMetadata.setServerId(serverId);
            playerMetadata.commit();

            if (s_locationsMap != null) {
                if (s_locationsMap.containsKey(placement)) {
                    JavaUtils.AdsManagerLog("IncentivizedUnityAds.java ", " ShowIncentivized ", "Warning: placement id " + placement + " is used for multiple locations. This will generate inconsistencies in callbacks");
                }
                // Stored even when the key is already present, so callbacks are tagged with the
                // most recent location.
                s_locationsMap.put(placement, adsLocation);
            }
            com.unity3d.ads.UnityAds.show(UnityAds.mainActivity, placement);

            JavaUtils.AdsManagerLog("IncentivizedUnityAds.java ", " ShowIncentivized ", "Loaded ad Unity");
        } else{
            // When the placement is not ready, only an error event without a value is sent and no
            // ad is shown.
            UnityAds.NotifyEvent(3, 2, adsLocation);
            JavaUtils.AdsManagerLog("IncentivizedUnityAds.java ", "", "AD_NOT_READY");
        }
    }

    public static boolean CheckIncentivizedAdAvailable(String placement){
        return com.unity3d.ads.UnityAds.isReady(placement);
    }


    public static void Configure(String gameId,String zoneID,String customId,boolean testMode, int userAge, boolean loadAdsOnStart){
        s_locationsMap = new HashMap<String, String>();
        s_userId = customId;
        incentivizedUnityAds = new IncentivizedUnityAds();
        com.unity3d.ads.UnityAds.setDebugMode(testMode);
        // The single listener instance receives every SDK callback below.
        com.unity3d.ads.UnityAds.initialize(UnityAds.mainActivity, gameId,incentivizedUnityAds,testMode);
        JavaUtils.AdsManagerLog("IncentivizedUnityAds.java ", " Configure ", "UnityAds : Initialize- customId = " + IncentivizedUnityAds.s_userId);
        JavaUtils.AdsManagerLog("IncentivizedUnityAds.java ", " UnityAds SDK Version : ", com.unity3d.ads.UnityAds.getVersion());
    }

    @Override
    public void onUnityAdsReady(String placement) {
        JavaUtils.AdsManagerLog("IncentivizedUnityAds.java ", " onUnityAdsReady ", "ad is ready : " +placement);
    }

    @Override
    public void onUnityAdsStart(String placement) {
        JavaUtils.AdsManagerLog("IncentivizedUnityAds.java ", " onUnityAdsStart ", "Unity: Ads_Started : " + placement);
        String location = s_locationsMap.get(placement);
        // An empty string stands for a placement never shown through ShowIncentivized.
        if(location == null) location = "";
        UnityAds.NotifyEvent(3, 1, location);
    }

    @Override
    public void onUnityAdsFinish(String placement, com.unity3d.ads.UnityAds.FinishState result) {
        String location = s_locationsMap.get(placement);
        if(location == null) location = "";
        // Completed sends a reward event with value 0 and then a finish event. Error sends an
        // error event with the reward-fail code and no finish event. Skipped sends a reward event
        // with value 1 and then a finish event. Any other state sends nothing.
        if ( result == com.unity3d.ads.UnityAds.FinishState.COMPLETED){
            JavaUtils.AdsManagerLog("IncentivizedUnityAds.java ", " onUnityAdsFinish ", "Unity: Ads_Finished- Reward OK");
            UnityAds.NotifyEvent(3, 6, 0, 0,"", location );
            UnityAds.NotifyEvent(3, 4, location);
        }else if ( result == com.unity3d.ads.UnityAds.FinishState.ERROR){
            JavaUtils.AdsManagerLog("IncentivizedUnityAds.java "," onUnityAdsFinish ","Unity: Ads_Error");
            UnityAds.NotifyEvent(3, 2, UnityAds.ADS_UNITYADS_REWARD_FAIL, 0,"",location);
        }else if ( result == com.unity3d.ads.UnityAds.FinishState.SKIPPED){
            JavaUtils.AdsManagerLog("IncentivizedUnityAds.java "," onUnityAdsFinish ","Unity: Ads_Finished- Reward FAILED");
            UnityAds.NotifyEvent(3, 6, 1, 0,"",location);
            UnityAds.NotifyEvent(3, 4, location);
        }
    }

    @Override
    public void onUnityAdsError(com.unity3d.ads.UnityAds.UnityAdsError error, String message) {
        JavaUtils.AdsManagerLog("IncentivizedUnityAds.java "," onUnityAdsError ","Unity: Ads_Error " + message);
        // The error carries no placement, so the enum ordinal is sent as the value with an empty
        // location.
        UnityAds.NotifyEvent(3, 2, error.ordinal(),"");
    }

    @Override
    public void onUnityAdsClick(String placement) {
        // Uses the same lookup and empty-string fallback as onUnityAdsStart.
        String adsLocation = s_locationsMap.get(placement);
        if(adsLocation == null) adsLocation = "";
        UnityAds.NotifyEvent(3, 3, adsLocation);
        JavaUtils.AdsManagerLog("IncentivizedUnityAds.java "," onClicked ","Unity Incentivized - User clicked on ad");
    }

    @Override
    public void onUnityAdsPlacementStateChanged(String placement, com.unity3d.ads.UnityAds.PlacementState oldState, com.unity3d.ads.UnityAds.PlacementState newState){
    }


}
