// Stand-in for the Mintegral SDK's rewarded video handler: a load succeeds at once, with no
// network, and a show of the loaded ad reports it shown, completed and closed.
package com.mbridge.msdk.out;

import android.content.Context;

public class MBRewardVideoHandler {
    private final String _placementId;
    private final String _unitId;
    RewardVideoListener _listener;
    private boolean _ready;

    public MBRewardVideoHandler(Context context, String placementId, String unitId) {
        _placementId = placementId;
        _unitId = unitId;
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        _listener = listener;
    }

    public boolean isReady() {
        return _ready;
    }

    public void load() {
        _ready = true;
        _listener.onVideoLoadSuccess(_placementId, _unitId);
    }

    public void show(String rewardId) {
        if (!_ready) {
            _listener.onShowFail("no ad is loaded");
            return;
        }
        _ready = false;
        _listener.onAdShow();
        _listener.onVideoComplete(_placementId, _unitId);
        // Here completion is always true and the reward amount always 1, with the rewardId passed
        // to show as the reward name; the real SDK reports the reward set for the ad unit.
        _listener.onAdClose(true, rewardId, 1);
    }
}
