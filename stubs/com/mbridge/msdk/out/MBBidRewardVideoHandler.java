// Stand-in for the Mintegral SDK's bid rewarded handler: an empty adm is a bid with no ad, any
// other loads as MBRewardVideoHandler does.
package com.mbridge.msdk.out;

import android.content.Context;
import android.text.TextUtils;

public class MBBidRewardVideoHandler extends MBRewardVideoHandler {
    public MBBidRewardVideoHandler(Context context, String placementId, String unitId) {
        super(context, placementId, unitId);
    }

    public void loadFromBid(String adm) {
        // Any non-empty adm loads here, while the real SDK fetches the ad the bid names and can
        // still fail.
        if (TextUtils.isEmpty(adm)) {
            _listener.onVideoLoadFail("EXCEPTION_RETURN_EMPTY");
        } else {
            load();
        }
    }

    public boolean isBidReady() {
        return isReady();
    }

    public void showFromBid(String rewardId) {
        show(rewardId);
    }
}
