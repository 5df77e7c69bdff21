/*
 * Creates an interstitial ad and starts loading it with a G maximum content rating, passed as an
 * AdMob network extras bundle. The ad lives in a static field, so any screen can fetch it through
 * getAd without holding the manager.
 */
package com.code.chunks.lifehacks;

import android.app.Activity;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdmobManager  {

    private Activity activity;
    private String AD_UNIT_ID;
    /**
     * Each new manager replaces this shared ad, and getAd returns null until one has been
     * constructed.
     */
    private  static InterstitialAd  interstitialAd;
   private static boolean isInterAdsShowed;

    AdmobManager(Activity activity, String id){

        this.activity = activity;
        AD_UNIT_ID = id;
        createAd();
    }

     void createAd() {

           interstitialAd = new InterstitialAd(activity);
            interstitialAd.setAdUnitId(AD_UNIT_ID);

            Bundle bundle = new Bundle();
            bundle.putString("max_ad_content_rating", "G");


            AdRequest request = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, bundle)
                    .build();

            interstitialAd.loadAd(request);

    }
    static InterstitialAd getAd() {
        return interstitialAd;
    }

}
