/*
 * Stands in for the core's fetch, init and show listeners, appending one string to events for each
 * callback the plug-in makes, in the order the calls arrive. Each string is the callback's name
 * followed by its arguments, separated by spaces, so a test can compare the whole sequence with
 * one expected list. take drains the list, so each step of a test sees only the callbacks made
 * since the last take.
 */
package by.pellevan.med.plugins.mintegral;

import by.pellevan.med.plugins.BannerPlugin;
import by.pellevan.med.plugins.InitPlugin;
import by.pellevan.med.plugins.InterstitialPlugin;
import by.pellevan.med.plugins.PluginFetchListener;
import by.pellevan.med.plugins.RewardedPlugin;

import java.util.ArrayList;
import java.util.List;

/**
 * Does the part of the core's listeners in the tests and the example: records each callback that
 * the plug-in makes, with its arguments.
 */
final class Recorder implements
        PluginFetchListener,
        InitPlugin.Listener,
        BannerPlugin.ShowListener,
        InterstitialPlugin.ShowListener,
        RewardedPlugin.ShowListener
{
    /**
     * Holds the callbacks in call order; it is package-private, so a test can also read it
     * directly without draining it.
     */
    final List<String> events = new ArrayList<>();

    @Override public void itemReady() {
        events.add("itemReady");
    }

    @Override public void itemNoFill() {
        events.add("itemNoFill");
    }

    @Override public void itemFailed(int code, String message) {
        events.add("itemFailed " + code + " " + message);
    }

    @Override public void onInitialized() {
        events.add("onInitialized");
    }

    /**
     * Only the code and message are kept and the Throwable is dropped, so two errors that differ
     * only in their cause record the same string.
     */
    @Override public void onError(int code, String message, Throwable error) {
        events.add("onError " + code + " " + message);
    }

    /**
     * Records a 320 by 50 banner, for example, as "bannerShown 320x50", with no spaces around the
     * x.
     */
    @Override public void bannerShown(int width, int height) {
        events.add("bannerShown " + width + "x" + height);
    }

    @Override public void bannerShowFailed(int code, String message) {
        events.add("bannerShowFailed " + code + " " + message);
    }

    @Override public void bannerClicked() {
        events.add("bannerClicked");
    }

    @Override public void interstitialShowRequested() {
        events.add("interstitialShowRequested");
    }

    @Override public void interstitialShowStarted() {
        events.add("interstitialShowStarted");
    }

    @Override public void interstitialShowFailed(int code, String message) {
        events.add("interstitialShowFailed " + code + " " + message);
    }

    @Override public void interstitialClicked() {
        events.add("interstitialClicked");
    }

    @Override public void interstitialDismissed() {
        events.add("interstitialDismissed");
    }

    @Override public void rewardedShowRequested() {
        events.add("rewardedShowRequested");
    }

    @Override public void rewardedShowStarted() {
        events.add("rewardedShowStarted");
    }

    @Override public void rewardedShowFailed(int code, String message) {
        events.add("rewardedShowFailed " + code + " " + message);
    }

    @Override public void rewardedClicked() {
        events.add("rewardedClicked");
    }

    @Override public void rewardedGot() {
        events.add("rewardedGot");
    }

    @Override public void rewardedDismissed() {
        events.add("rewardedDismissed");
    }

    /**
     * The events so far, which it then forgets.
     */
    List<String> take() {
        // Copying before clearing gives the caller a list that later callbacks cannot change. For
        // example, after itemReady and then itemNoFill, take returns both, and a second take right
        // after returns an empty list.
        List<String> taken = new ArrayList<>(events);
        events.clear();
        return taken;
    }
}
