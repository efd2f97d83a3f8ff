/*
 * Regular interstitial video plugin built on MintegralInterstitialBase, which handles threading,
 * id parsing and the SDK callbacks. One MBInterstitialVideoHandler is kept per line item in static
 * storage, so every instance for the same line item shares that handler. fetch reports ready at
 * once if the shared handler already holds a loaded ad and otherwise starts a load; show plays the
 * ad only when the handler is ready.
 */
package by.pellevan.med.plugins.mintegral;

import by.pellevan.med.LineItem;
import by.pellevan.med.plugins.InterstitialPlugin;
import by.pellevan.med.plugins.PluginAdStorage;
import by.pellevan.med.plugins.PluginDeps;

import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;

final class MintegralInterstitial extends MintegralInterstitialBase {
    static final Factory factory = new Factory() {
        @Override
        public InterstitialPlugin create(LineItem lineItem, PluginDeps deps) {
            return new MintegralInterstitial(lineItem, deps);
        }
    };

    /**
     * Static; handlers are only looked up and added here, never removed by this class.
     */
    private static final PluginAdStorage<MBInterstitialVideoHandler> _storage = new PluginAdStorage<>();

    private MBInterstitialVideoHandler _interstitial;

    /**
     * Returns the stored handler for the line item, or creates one with the app context and stores
     * it. The placement and unit ids only take effect on first creation; later calls reuse the
     * stored handler whatever ids they pass.
     */
    private static MBInterstitialVideoHandler getHandler(LineItem lineItem, String placementId, String unitId, PluginDeps deps) {
        MBInterstitialVideoHandler handler = _storage.tryGetAd(lineItem);
        if (handler == null) {
            handler = new MBInterstitialVideoHandler(deps.contextReference.getAppContext(), placementId, unitId);
            _storage.swapAd(lineItem, handler);
        }
        return handler;
    }

    private MintegralInterstitial(LineItem lineItem, PluginDeps deps) {
        super(lineItem, deps);
    }

    @Override
    protected void fetchOnMain(String placementId, String adUnitId) {
        _interstitial = getHandler(_lineItem, placementId, adUnitId, _deps);
        // Points the shared handler's callbacks at this instance, since an earlier instance for
        // the same line item may have registered itself.
        _interstitial.setInterstitialVideoListener(this);

        if (_interstitial.isReady()) {
            _fetchListener.itemReady();
        } else {
            _interstitial.load();
        }
    }

    @Override
    protected void showOnMain() {
        if (_interstitial != null && _interstitial.isReady()) {
            // Bound again before showing so show-time callbacks reach this instance and the
            // listener its show stored.
            _interstitial.setInterstitialVideoListener(this);
            _showListener.interstitialShowRequested();
            _interstitial.show();
        } else {
            _showListener.interstitialShowFailed(-888, "Mintegral interstitial is " + (_interstitial == null ? "null" : "not ready"));
        }
    }
}
