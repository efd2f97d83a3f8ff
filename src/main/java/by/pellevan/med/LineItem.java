/*
 * Pairs a waterfall entry's network extras with an optional bid adm. It keeps Object's identity
 * equality, so a map keyed by line items treats two items with equal fields as different keys.
 */
package by.pellevan.med;

import com.google.gson.JsonObject;

/**
 * A line item of the mediation waterfall: the network's extras and, for an RTB line item, the
 * winning bid's adm.
 */
public final class LineItem {
    private final JsonObject _extra;
    private final String _adm;

    /**
     * A null adm makes a regular line item, any other an RTB one.
     */
    public LineItem(JsonObject extra, String adm) {
        _extra = extra;
        _adm = adm;
    }

    /**
     * An empty string counts as well, since only null makes a regular line item.
     */
    public boolean isRtbLineItem() {
        return _adm != null;
    }

    public JsonObject getExtra() {
        return _extra;
    }

    public String getAdm() {
        return _adm;
    }
}
