/*
 * Registers the Mintegral adapters with the mediation layer and holds helpers they share. register
 * pairs the init, banner, interstitial and rewarded factories with their RTB counterparts; the
 * banner factory serves both, because MintegralBanner branches on the line item itself. The two
 * message helpers turn SDK error strings into no-fill and error-code outcomes for the fetch
 * listeners.
 */
package by.pellevan.med.plugins.mintegral;

import by.pellevan.med.PluginConfig;
import by.pellevan.med.PluginNetwork;
import by.pellevan.med.plugins.PluginReg;

public final class MintegralPlugin {
    static final String PlacementIDKey = "PlacementID";
    static final String AdUnitIDKey = "AdUnitID";

    static final PluginConfig pluginConfig = new PluginConfig(PluginNetwork.Mintegral,
            2020051800,
            getSdkVersion());

    public static PluginReg.Record register() {
        return new PluginReg.Record(pluginConfig,
                MintegralInit.factory,
                MintegralBanner.factory,
                MintegralInterstitial.factory,
                MintegralRewarded.factory)
                .withRtb(MintegralRtb.factory,
                        MintegralBanner.factory,
                        MintegralRtbInterstitial.factory,
                        MintegralRtbRewarded.factory);
    }

    /**
     * Three SDK exception names count as no fill when they appear anywhere in the message, while
     * "Current unit is loading!" must match exactly. Expects a non-null message.
     */
    static boolean isNoFillMessage(String message) {
        if (message.contains("EXCEPTION_RETURN_EMPTY")) {
            return true;
        } else if (message.contains("EXCEPTION_SERVICE_REQUEST_OS_VERSION_REQUIRED")) {
            return true;
        } else if (message.contains("EXCEPTION_SERVICE_REQUEST_COUNTRY_CODE_REQUIRED")) {
            return true;
        } else if (message.equals("Current unit is loading!")) {
            return true;
        } else {
            return false;
        }
    }

    static int getSayErrorCode(String error) {
        // An exact "v3 is timeout" or any message containing "Network error" gives 4, and
        // everything else gives 100; for example "Network error: reset" gives 4.
        if ("v3 is timeout".equals(error) || error.contains("Network error")) {
            return 4;
        }
        return 100;
    }

    private static String getSdkVersion() {
        // Drops the first four characters, so the config carries only the part after the prefix of
        // the same string MintegralRtb puts in its token.
        return "MAL_15.5.11".substring(4);
    }
}
