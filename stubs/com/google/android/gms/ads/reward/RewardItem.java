// Stand-in for the mobile ads SDK's reward item.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
