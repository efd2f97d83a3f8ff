/*
 * Shared base for the regular and RTB Mintegral interstitial plugins. fetch and show store their
 * listener, then post to the main handler; there fetch reads the placement and unit ids from the
 * line item extras and calls the subclass's fetchOnMain, and show calls showOnMain. Subclasses
 * register this object as the handler's InterstitialVideoListener, so load results go to the fetch
 * listener while show, click and close events go to the show listener.
 */
package by.pellevan.med.plugins.mintegral;

import by.pellevan.med.LineItem;
import by.pellevan.med.plugins.InterstitialPlugin;
import by.pellevan.med.plugins.PluginDeps;
import by.pellevan.med.plugins.PluginFetchListener;

import com.mbridge.msdk.interstitialvideo.out.InterstitialVideoListener;

abstract class MintegralInterstitialBase implements
        InterstitialPlugin,
        InterstitialVideoListener
{
    protected final LineItem _lineItem;
    protected final PluginDeps _deps;

    /**
     * Assigned by fetch and show before their posts run; each callback reads whichever listener
     * was stored last.
     */
    protected PluginFetchListener _fetchListener;
    protected InterstitialPlugin.ShowListener _showListener;

    MintegralInterstitialBase(LineItem lineItem, PluginDeps deps) {
        _lineItem = lineItem;
        _deps = deps;
    }

    @Override
    public void fetch(PluginFetchListener listener) {
        _fetchListener = listener;

        _deps.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                final String placementId;
                final String unitId;
                // Any exception while reading either extra ends the fetch with -100 and the
                // exception text, and fetchOnMain is then not called.
                try {
                    placementId = _lineItem.getExtra().get(MintegralPlugin.PlacementIDKey).getAsString();
                    unitId = _lineItem.getExtra().get(MintegralPlugin.AdUnitIDKey).getAsString();
                } catch (Exception e) {
                    _fetchListener.itemFailed(-100, e.toString());
                    return;
                }

                fetchOnMain(placementId, unitId);
            }
        });
    }

    @Override
    public void show(ShowListener listener) {
        _showListener = listener;

        _deps.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                showOnMain();
            }
        });
    }

    @Override
    public void onVideoLoadSuccess(String placementId, String unitId) {
        // Load success is taken from this video-load callback; the plain onLoadSuccess callback
        // further down is ignored.
        _fetchListener.itemReady();
    }

    @Override
    public void onVideoLoadFail(String message) {
        // No-fill messages become itemNoFill; other failures get a code from getSayErrorCode, for
        // example "v3 is timeout" gives 4 and an unrecognised message gives 100.
        if (MintegralPlugin.isNoFillMessage(message)) {
            _fetchListener.itemNoFill();
        } else {
            _fetchListener.itemFailed(MintegralPlugin.getSayErrorCode(message), message);
        }
    }

    @Override
    public void onAdShow() {
        _deps.log.logEvent(_lineItem, "MintegralInterstitialBase.onAdShow");
        _showListener.interstitialShowStarted();
    }

    @Override
    public void onAdClose(boolean b) {
        _deps.log.logEvent(_lineItem, "MintegralInterstitialBase.onAdClose");
        // Reported as dismissed whatever the flag's value.
        _showListener.interstitialDismissed();
    }

    @Override
    public void onShowFail(String message) {
        _deps.log.logEvent(_lineItem, "MintegralInterstitialBase.onShowFail");
        // SDK show failures use code 1, apart from the -888 that subclasses report when no ready
        // ad exists.
        _showListener.interstitialShowFailed(1, message);
    }

    @Override
    public void onVideoAdClicked(String placementId, String unitId) {
        _showListener.interstitialClicked();
    }

    // Unused callbacks

    @Override
    public void onLoadSuccess(String placementId, String unitId) {
    }

    @Override
    public void onVideoComplete(String placementId, String unitId) {
    }

    @Override
    public void onEndcardShow(String placementId, String unitId) {
    }

    @Override
    public void onAdCloseWithIVReward(boolean b, int i) {
    }

    // Abstract methods

    protected abstract void fetchOnMain(String placementId, String unitId);

    /**
     * Runs on the main thread after show has stored its listener; both subclasses report
     * interstitialShowFailed themselves when nothing is ready.
     */
    protected abstract void showOnMain();
}
