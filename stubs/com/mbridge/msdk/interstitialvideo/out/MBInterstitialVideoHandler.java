// Stand-in for the Mintegral SDK's interstitial video handler: a load succeeds at once, with no
// network, and a show of the loaded ad reports it shown and closed.
package com.mbridge.msdk.interstitialvideo.out;

import android.content.Context;

public class MBInterstitialVideoHandler {
    private final String _placementId;
    private final String _unitId;
    InterstitialVideoListener _listener;
    private boolean _ready;

    public MBInterstitialVideoHandler(Context context, String placementId, String unitId) {
        _placementId = placementId;
        _unitId = unitId;
    }

    public void setInterstitialVideoListener(InterstitialVideoListener listener) {
        _listener = listener;
    }

    public boolean isReady() {
        return _ready;
    }

    public void load() {
        _ready = true;
        _listener.onVideoLoadSuccess(_placementId, _unitId);
    }

    public void show() {
        if (!_ready) {
            _listener.onShowFail("no ad is loaded");
            return;
        }
        _ready = false;
        _listener.onAdShow();
        // Here the ad closes, as fully watched, right after it shows; the real SDK reports the
        // close only when the user closes the ad.
        _listener.onAdClose(true);
    }
}
