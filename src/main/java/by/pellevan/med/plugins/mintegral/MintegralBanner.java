/*
 * Adapts the Mintegral banner view to the mediation plugin interfaces for both regular and RTB
 * line items. fetch builds and loads an MBBannerView on the main handler, and the SDK reports back
 * through the BannerAdListener callbacks, which forward to the fetch listener. A regular banner
 * that loads is parked in storage shared by all instances and keyed by line item, so a later
 * instance's fetch can report ready at once and its show dequeues the view. An RTB banner stays in
 * _bannerMain of the instance that loaded it. show hands the view to an AdViewContainer, whose
 * onShown callback reports the shown size; each callback uses the listener set by the matching
 * fetch or show.
 */
package by.pellevan.med.plugins.mintegral;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import by.pellevan.med.LineItem;
import by.pellevan.med.plugins.BannerPlugin;
import by.pellevan.med.plugins.PluginAdStorage;
import by.pellevan.med.plugins.PluginDeps;
import by.pellevan.med.plugins.PluginFetchListener;
import by.pellevan.med.view.AdViewContainer;

import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBBannerView;

final class MintegralBanner implements
    BannerPlugin,
    BannerAdListener,
    AdViewContainer.AdViewCallback
{
    static final Factory factory = new Factory() {
        @Override
        public BannerPlugin create(LineItem lineItem, PluginDeps deps) {
            return new MintegralBanner(lineItem, deps);
        }
    };

    /**
     * Static, so a loaded regular banner outlives the instance that fetched it and can be dequeued
     * by another instance for the same line item.
     */
    private final static PluginAdStorage<MBBannerView> _storage = new PluginAdStorage<>();

    private final LineItem _lineItem;
    private final PluginDeps _deps;

    /**
     * Holds the view this instance loaded (RTB) or dequeued for showing (regular); it is set to
     * null once a regular load has been handed to storage.
     */
    private MBBannerView _bannerMain;

    private PluginFetchListener _fetchListener;
    private BannerPlugin.ShowListener _showListener;

    private MintegralBanner(LineItem lineItem, PluginDeps deps) {
        _lineItem = lineItem;
        _deps = deps;
    }

    @Override
    public void fetch(PluginFetchListener listener) {
        _fetchListener = listener;

        // RTB items always load fresh from their bid markup. A regular item loads only when
        // storage has no banner for it; for example, a second fetch for the same regular line item
        // after a successful load skips the post and reports itemReady at once.
        if (_lineItem.isRtbLineItem() || !_storage.hasAd(_lineItem)) {
            _deps.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Without an activity no view can be created, so the fetch ends as no fill
                    // rather than as a failure.
                    Activity activity = _deps.contextReference.getActivity();
                    if (activity == null) {
                        _fetchListener.itemNoFill();
                        return;
                    }

                    final String placementId;
                    final String unitId;
                    // Any exception while reading either extra, such as a missing key, ends the
                    // fetch with code -100 and the exception text, and no view is created.
                    try {
                        placementId = _lineItem.getExtra().get(MintegralPlugin.PlacementIDKey).getAsString();
                        unitId = _lineItem.getExtra().get(MintegralPlugin.AdUnitIDKey).getAsString();
                    } catch (Exception e) {
                        _fetchListener.itemFailed(-100, e.toString());
                        return;
                    }

                    _bannerMain = new MBBannerView(activity);
                    // Kept hidden until show makes it visible.
                    _bannerMain.setVisibility(View.GONE);
                    _bannerMain.init(
                            new BannerSize(4,
                                    AdViewContainer.Params.BannerDefault.getRealWidth(activity),
                                    AdViewContainer.Params.BannerDefault.getRealHeight(activity)),
                            placementId,
                            unitId);
                    _bannerMain.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    _bannerMain.setBannerAdListener(MintegralBanner.this);

                    // RTB loads render the markup carried by the line item; regular loads request
                    // by placement and unit id.
                    if (_lineItem.isRtbLineItem()) {
                        _bannerMain.loadFromBid(_lineItem.getAdm());
                    } else {
                        _bannerMain.load();
                    }
                }
            });
        } else {
            _fetchListener.itemReady();
        }
    }

    @Override
    public void show(final AdViewContainer container, ShowListener listener) {
        _showListener = listener;

        _deps.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A regular item takes the view out of storage, so the showing instance becomes
                // its owner and releases it in destroy; if storage is empty, _bannerMain becomes
                // null and the show fails with -888.
                if (!_lineItem.isRtbLineItem()) {
                    _bannerMain = _storage.dequeueAd(_lineItem);
                }

                if (_bannerMain != null) {
                    // Set again because a dequeued view was loaded by another instance and still
                    // reports to that instance's listeners.
                    _bannerMain.setBannerAdListener(MintegralBanner.this);
                    _bannerMain.setVisibility(View.VISIBLE);
                    container.showAd(_bannerMain, AdViewContainer.Params.BannerDefault, MintegralBanner.this);
                } else {
                    _showListener.bannerShowFailed(-888, "Mintegral banner is null");
                }
            }
        });
    }

    @Override
    public void onLoadFailed(String message) {
        // Messages that isNoFillMessage accepts end as itemNoFill; every other load failure is
        // reported with code 100 and the SDK message.
        if (MintegralPlugin.isNoFillMessage(message)) {
            _fetchListener.itemNoFill();
        } else {
            _fetchListener.itemFailed(100, message);
        }
    }

    @Override
    public void onLoadSuccessed() {
        // A regular banner goes into storage, replacing and releasing any earlier one for the line
        // item, and is released only by the instance that shows it. RTB banners stay only on this
        // instance.
        if (!_lineItem.isRtbLineItem()) {
            MBBannerView old = _storage.swapAd(_lineItem, _bannerMain);
            if (old != null) {
                old.release();
            }
            _bannerMain = null;
        }

        _fetchListener.itemReady();
    }

    @Override
    public void onClick() {
        // Forwards clicks to the listener that show stored.
        _showListener.bannerClicked();
    }

    @Override
    public void showFullScreen() {
    }

    @Override
    public void closeFullScreen() {
    }

    @Override
    public void onCloseBanner() {
    }

    @Override
    public void onLeaveApp() {
    }

    @Override
    public void onShown(View view) {
        // Called by the container once the view is displayed, reporting the view's laid-out width
        // and height.
        _showListener.bannerShown(view.getWidth(), view.getHeight());
    }

    @Override
    public void onLogImpression() {
    }

    @Override
    public void destroy() {
        // Releases only the view this instance holds; a regular banner still in storage is left
        // for whichever instance dequeues it.
        if (_bannerMain != null) {
            _bannerMain.release();
        }
    }
}
