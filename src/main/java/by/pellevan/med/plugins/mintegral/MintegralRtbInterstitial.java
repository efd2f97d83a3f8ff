/*
 * RTB interstitial plugin built on MintegralInterstitialBase. Like the regular one, it shares one
 * bid handler per line item through static storage, but each fetch loads from the line item's bid
 * markup and show checks bid readiness. Load and show callbacks are handled by the base class.
 */
package by.pellevan.med.plugins.mintegral;

import by.pellevan.med.LineItem;
import by.pellevan.med.plugins.InterstitialPlugin;
import by.pellevan.med.plugins.PluginAdStorage;
import by.pellevan.med.plugins.PluginDeps;

import com.mbridge.msdk.interstitialvideo.out.MBBidInterstitialVideoHandler;

final class MintegralRtbInterstitial extends MintegralInterstitialBase {
    static final Factory factory = new Factory() {
        @Override
        public InterstitialPlugin create(LineItem lineItem, PluginDeps deps) {
            return new MintegralRtbInterstitial(lineItem, deps);
        }
    };

    private static final PluginAdStorage<MBBidInterstitialVideoHandler> _storage = new PluginAdStorage<>();

    private MBBidInterstitialVideoHandler _interstitial;

    /**
     * Returns the stored bid handler or creates and stores one; the ids apply only on creation.
     */
    private static MBBidInterstitialVideoHandler getHandler(LineItem lineItem, String placementId, String unitId, PluginDeps deps) {
        MBBidInterstitialVideoHandler handler = _storage.tryGetAd(lineItem);
        if (handler == null) {
            handler = new MBBidInterstitialVideoHandler(deps.contextReference.getAppContext(), placementId, unitId);
            _storage.swapAd(lineItem, handler);
        }
        return handler;
    }

    private MintegralRtbInterstitial(LineItem lineItem, PluginDeps deps) {
        super(lineItem, deps);
    }

    @Override
    protected void fetchOnMain(String placementId, String adUnitId) {
        _interstitial = getHandler(_lineItem, placementId, adUnitId, _deps);
        // Callbacks are bound to this instance during fetch; showOnMain does not rebind them.
        _interstitial.setInterstitialVideoListener(this);
        // Always loads, with no ready check first, because each RTB line item carries its own
        // markup.
        _interstitial.loadFromBid(_lineItem.getAdm());
    }

    @Override
    protected void showOnMain() {
        // Uses isBidReady, the readiness check that matches bid loads; otherwise the show fails
        // with -888 and a message naming null or not ready.
        if (_interstitial != null && _interstitial.isBidReady()) {
            _showListener.interstitialShowRequested();
            _interstitial.showFromBid();
        } else {
            _showListener.interstitialShowFailed(-888, "Mintegral rtb interstitial is " + (_interstitial == null ? "null" : "not ready"));
        }
    }
}
