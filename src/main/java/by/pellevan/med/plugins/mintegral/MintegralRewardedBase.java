/*
 * Shared base for the Mintegral rewarded plugins, built the same way as the interstitial base.
 * fetch and show store their listener and post to the main handler; fetch parses the unit and
 * placement ids from the extras before calling fetchOnMain, and show calls showOnMain.
 * RewardVideoListener callbacks send load outcomes to the fetch listener and show, click, reward
 * and close events to the show listener.
 */
package by.pellevan.med.plugins.mintegral;

import by.pellevan.med.LineItem;
import by.pellevan.med.plugins.PluginDeps;
import by.pellevan.med.plugins.PluginFetchListener;
import by.pellevan.med.plugins.RewardedPlugin;

import com.mbridge.msdk.out.RewardVideoListener;

abstract class MintegralRewardedBase implements
        RewardedPlugin,
        RewardVideoListener
{
    protected final LineItem _lineItem;
    protected final PluginDeps _deps;

    protected PluginFetchListener _fetchListener;
    protected RewardedPlugin.ShowListener _showListener;

    MintegralRewardedBase(LineItem lineItem, PluginDeps deps) {
        _lineItem = lineItem;
        _deps = deps;
    }

    @Override
    public void fetch(PluginFetchListener listener) {
        _fetchListener = listener;

        _deps.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                final String unitId;
                final String placementId;
                // A failure reading either extra ends the fetch with -100; the unit id is read
                // first, so its exception is the one reported when both are missing.
                try {
                    unitId = _lineItem.getExtra().get(MintegralPlugin.AdUnitIDKey).getAsString();
                    placementId = _lineItem.getExtra().get(MintegralPlugin.PlacementIDKey).getAsString();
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
        _fetchListener.itemReady();
    }

    @Override
    public void onVideoLoadFail(String message) {
        // No-fill messages become itemNoFill; other errors go through getSayErrorCode, which gives
        // 4 for timeouts and network errors and 100 otherwise.
        if (MintegralPlugin.isNoFillMessage(message)) {
            _fetchListener.itemNoFill();
        } else {
            _fetchListener.itemFailed(MintegralPlugin.getSayErrorCode(message), message);
        }
    }

    @Override
    public void onAdShow() {
        _deps.log.logEvent(_lineItem, "MintegralRewardedBase.onAdShow");
        _showListener.rewardedShowStarted();
    }

    @Override
    public void onAdClose(boolean b, String s, float v) {
        // Dismissal is reported without looking at the close arguments; the reward is granted
        // separately in onVideoComplete.
        _deps.log.logEvent(_lineItem, "MintegralRewardedBase.onAdClose");
        _showListener.rewardedDismissed();
    }

    @Override
    public void onShowFail(String message) {
        _deps.log.logEvent(_lineItem, "MintegralRewardedBase.onShowFail");
        // SDK show failures use code 1, apart from the -888 that subclasses report when no ready
        // ad exists.
        _showListener.rewardedShowFailed(1, message);
    }

    @Override
    public void onVideoAdClicked(String placementId, String unitId) {
        _showListener.rewardedClicked();
    }

    @Override
    public void onVideoComplete(String placementId, String unitId) {
        // The reward is tied to video completion, not to the arguments passed to onAdClose.
        _deps.log.logEvent(_lineItem, "MintegralRewardedBase.onVideoComplete");
        _showListener.rewardedGot();
    }

    // Unused callbacks

    @Override
    public void onLoadSuccess(String placementId, String unitId) {
    }

    @Override
    public void onEndcardShow(String placementId, String unitId) {
    }

    // Abstract methods

    protected abstract void fetchOnMain(String placementId, String unitId);

    /**
     * Runs on the main thread after show has stored its listener; the subclass reports
     * rewardedShowFailed itself when nothing is ready.
     */
    protected abstract void showOnMain();
}
