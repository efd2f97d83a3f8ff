/*
 * Mintegral rewarded video for RTB line items. fetchOnMain takes a bid handler from a static
 * per-line-item store, makes this object its listener and loads the line item's adm. showOnMain
 * shows only when the handler reports the bid as ready and otherwise reports a failure. Handlers
 * outlive plug-in instances.
 */
package by.pellevan.med.plugins.mintegral;

import by.pellevan.med.LineItem;
import by.pellevan.med.plugins.PluginAdStorage;
import by.pellevan.med.plugins.PluginDeps;
import by.pellevan.med.plugins.RewardedPlugin;

import com.mbridge.msdk.out.MBBidRewardVideoHandler;

final class MintegralRtbRewarded extends MintegralRewardedBase {
    /**
     * The constructor is private, so this factory is the only way to create an instance.
     */
    static final Factory factory = new Factory() {
        @Override
        public RewardedPlugin create(LineItem lineItem, PluginDeps deps) {
            return new MintegralRtbRewarded(lineItem, deps);
        }
    };

    /**
     * Static, so every instance shares it; a LineItem key matches only the same object.
     */
    private static final PluginAdStorage<MBBidRewardVideoHandler> _storage = new PluginAdStorage<>();

    private MBBidRewardVideoHandler _rewarded;

    /**
     * One bid handler per line item, created on first use and reused by later fetches.
     */
    private static MBBidRewardVideoHandler getHandler(LineItem lineItem, String placementId, String unitId, PluginDeps deps) {
        MBBidRewardVideoHandler handler = _storage.tryGetAd(lineItem);
        if (handler == null) {
            handler = new MBBidRewardVideoHandler(deps.contextReference.getAppContext(), placementId, unitId);
            _storage.swapAd(lineItem, handler);
        }
        return handler;
    }

    private MintegralRtbRewarded(LineItem lineItem, PluginDeps deps) {
        super(lineItem, deps);
    }

    @Override
    protected void fetchOnMain(String placementId, String adUnitId) {
        _rewarded = getHandler(_lineItem, placementId, adUnitId, _deps);
        // This is set again on every fetch because a reused handler still points to whichever
        // instance fetched before.
        _rewarded.setRewardVideoListener(this);
        // Always loads from the current bid's adm. There is no ready shortcut, because a cached
        // handler may hold an earlier bid.
        _rewarded.loadFromBid(_lineItem.getAdm());
    }

    @Override
    protected void showOnMain() {
        // Readiness is checked with the bid-specific isBidReady(), matching loadFromBid().
        if (_rewarded != null && _rewarded.isBidReady()) {
            _showListener.rewardedShowRequested();
            _rewarded.showFromBid("1");
        } else {
            // Null means this instance never fetched. The tests show that "not ready" also covers
            // a second show of a bid that was already shown.
            _showListener.rewardedShowFailed(-888, "Mintegral rtb rewarded is " + (_rewarded == null ? "null" : "not ready"));
        }
    }
}
