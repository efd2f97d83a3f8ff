/*
 * Contract for one banner line item. The core creates it through Factory, fetch reports to
 * PluginFetchListener, and show places the ad in an AdViewContainer. In the tests, clicks after
 * destroy() are no longer reported.
 */
package by.pellevan.med.plugins;

import by.pellevan.med.LineItem;
import by.pellevan.med.view.AdViewContainer;

public interface BannerPlugin {
    void fetch(PluginFetchListener listener);

    void show(AdViewContainer container, ShowListener listener);

    void destroy();

    interface Factory {
        BannerPlugin create(LineItem lineItem, PluginDeps deps);
    }

    interface ShowListener {
        void bannerShown(int width, int height);

        void bannerShowFailed(int code, String message);

        void bannerClicked();
    }
}
