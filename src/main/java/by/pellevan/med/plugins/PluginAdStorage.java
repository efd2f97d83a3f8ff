/*
 * Maps each line item to one ad so that a later plug-in instance can reuse an ad an earlier one
 * loaded. Every method locks the same monitor.
 */
package by.pellevan.med.plugins;

import by.pellevan.med.LineItem;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one ad per line item. Synchronized, because plug-ins ask from the core's thread and store
 * from the main one.
 */
public final class PluginAdStorage<T> {
    /**
     * Keys by LineItem identity, because LineItem overrides neither equals nor hashCode.
     */
    private final Map<LineItem, T> _ads = new HashMap<>();

    public synchronized boolean hasAd(LineItem lineItem) {
        return _ads.containsKey(lineItem);
    }

    /**
     * The stored ad, which stays stored, or null.
     */
    public synchronized T tryGetAd(LineItem lineItem) {
        // Returns null both when nothing is stored and when null was stored; hasAd tells these two
        // cases apart.
        return _ads.get(lineItem);
    }

    /**
     * Stores the ad and returns the one it replaced, or null.
     */
    public synchronized T swapAd(LineItem lineItem, T ad) {
        return _ads.put(lineItem, ad);
    }

    /**
     * Takes the stored ad out, or returns null.
     */
    public synchronized T dequeueAd(LineItem lineItem) {
        return _ads.remove(lineItem);
    }
}
