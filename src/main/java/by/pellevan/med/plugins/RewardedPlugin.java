/*
 * Contract for one rewarded line item: fetch reports to PluginFetchListener and show reports to
 * ShowListener. The tests expect requested, started, got, dismissed in that order.
 */
package by.pellevan.med.plugins;

import by.pellevan.med.LineItem;

public interface RewardedPlugin {
    void fetch(PluginFetchListener listener);

    void show(ShowListener listener);

    interface Factory {
        RewardedPlugin create(LineItem lineItem, PluginDeps deps);
    }

    interface ShowListener {
        void rewardedShowRequested();

        void rewardedShowStarted();

        void rewardedShowFailed(int code, String message);

        void rewardedClicked();

        void rewardedGot();

        void rewardedDismissed();
    }
}
