// Stand-in for the Mintegral SDK's bid interstitial handler: an empty adm is a bid with no ad,
// any other loads as MBInterstitialVideoHandler does.
package com.mbridge.msdk.interstitialvideo.out;

import android.content.Context;
import android.text.TextUtils;

public class MBBidInterstitialVideoHandler extends MBInterstitialVideoHandler {
    public MBBidInterstitialVideoHandler(Context context, String placementId, String unitId) {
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

    public void showFromBid() {
        show();
    }
}
