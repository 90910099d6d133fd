// Stand-in for the mobile ads SDK's rewarded video ad. With no ad network nothing loads:
// isLoaded() stays false, show() does nothing and the listener is never called back.
package com.google.android.gms.ads.reward;

import android.util.Log;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private RewardedVideoAdListener listener;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        Log.i("RewardedVideoAd", "no ad network: " + adUnitId + " not loaded");
    }

    /**
     * Always false, unlike a loaded SDK ad.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
