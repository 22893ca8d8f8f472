/*
 * Forwards a reward earned while a rewarded ad is shown to the mediation event callback of its
 * RewardedMediationAd. It reads that callback at reward time and drops the reward if none has been
 * stored.
 */
package gam.mediation.adapter;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardItem;

public final class UserRewardListener implements OnUserEarnedRewardListener {

    public final RewardedMediationAd adapter;

    public UserRewardListener(RewardedMediationAd adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onUserEarnedReward(@NonNull RewardItem rewardItem) {
        MediationRewardedAdCallback callback = adapter.callback;
        if (callback != null)
            callback.onUserEarnedReward(rewardItem);
    }
}
