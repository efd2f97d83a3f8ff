/*
 * Regular rewarded video plugin on top of MintegralRewardedBase. One MBRewardVideoHandler is kept
 * per line item in static storage and shared by every instance for that line item. fetch reports
 * ready at once when the shared handler already has an ad and loads otherwise; show plays the ad
 * only when the handler is ready.
 */
package by.pellevan.med.plugins.mintegral;

import by.pellevan.med.LineItem;
import by.pellevan.med.plugins.PluginAdStorage;
import by.pellevan.med.plugins.PluginDeps;
import by.pellevan.med.plugins.RewardedPlugin;

import com.mbridge.msdk.out.MBRewardVideoHandler;

final class MintegralRewarded extends MintegralRewardedBase {
    static final Factory factory = new Factory() {
        @Override
        public RewardedPlugin create(LineItem lineItem, PluginDeps deps) {
            return new MintegralRewarded(lineItem, deps);
        }
    };

    private static final PluginAdStorage<MBRewardVideoHandler> _storage = new PluginAdStorage<>();

    private MBRewardVideoHandler _rewarded;

    /**
     * The ids are used only when the handler is first created; later calls return the stored
     * handler unchanged.
     */
    private static MBRewardVideoHandler getHandler(LineItem lineItem, String placementId, String unitId, PluginDeps deps) {
        MBRewardVideoHandler handler = _storage.tryGetAd(lineItem);
        if (handler == null) {
            handler = new MBRewardVideoHandler(deps.contextReference.getAppContext(), placementId, unitId);
            _storage.swapAd(lineItem, handler);
        }
        return handler;
    }

    private MintegralRewarded(LineItem lineItem, PluginDeps deps) {
        super(lineItem, deps);
    }

    @Override
    protected void fetchOnMain(String placementId, String adUnitId) {
        _rewarded = getHandler(_lineItem, placementId, adUnitId, _deps);
        // Rebinds the shared handler's callbacks to this instance so load results reach this
        // instance's fetch listener.
        _rewarded.setRewardVideoListener(this);

        if (_rewarded.isReady()) {
            _fetchListener.itemReady();
        } else {
            _rewarded.load();
        }
    }

    @Override
    protected void showOnMain() {
        if (_rewarded != null && _rewarded.isReady()) {
            // Rebound before showing, since another instance may have fetched with the same
            // handler after this one.
            _rewarded.setRewardVideoListener(this);
            _showListener.rewardedShowRequested();
            _rewarded.show("1");
        } else {
            _showListener.rewardedShowFailed(-888, "Mintegral rewarded is " + (_rewarded == null ? "null" : "not ready"));
        }
    }
}
