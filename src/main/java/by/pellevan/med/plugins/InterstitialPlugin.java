/*
 * Contract for one interstitial line item: fetch reports to PluginFetchListener and show reports
 * to ShowListener. The tests expect requested, started, dismissed in that order, or a single
 * show-failed.
 */
package by.pellevan.med.plugins;

import by.pellevan.med.LineItem;

public interface InterstitialPlugin {
    void fetch(PluginFetchListener listener);

    void show(ShowListener listener);

    interface Factory {
        InterstitialPlugin create(LineItem lineItem, PluginDeps deps);
    }

    interface ShowListener {
        void interstitialShowRequested();

        void interstitialShowStarted();

        void interstitialShowFailed(int code, String message);

        void interstitialClicked();

        void interstitialDismissed();
    }
}
