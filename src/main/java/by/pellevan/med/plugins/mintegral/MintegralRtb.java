/*
 * Builds the RTB token for Mintegral bidding. getToken creates a JSON object holding the buyer uid
 * from BidManager and the SDK version string, then returns it through Futures.result with the deps
 * handler. Nothing is cached, so each call builds a new token.
 */
package by.pellevan.med.plugins.mintegral;

import androidx.annotation.NonNull;

import by.pellevan.med.async.Future;
import by.pellevan.med.async.Futures;
import by.pellevan.med.plugins.PluginDeps;
import by.pellevan.med.plugins.RtbPlugin;
import by.pellevan.med.plugins.RtbPluginConfig;
import by.pellevan.med.plugins.RtbToken;

import com.google.gson.JsonObject;
import com.mbridge.msdk.mbbid.out.BidManager;

class MintegralRtb implements RtbPlugin {
    static final Factory factory = new Factory() {
        @Override public RtbPlugin create(PluginDeps deps) {
            return new MintegralRtb(deps);
        }
    };

    private final RtbPluginConfig _config = new RtbPluginConfig.Builder(MintegralPlugin.pluginConfig).build();

    private final PluginDeps _deps;

    private MintegralRtb(PluginDeps deps) {
        _deps = deps;
    }

    @Override
    public RtbPluginConfig getConfig() {
        return _config;
    }

    @Override
    public Future<RtbToken> getToken() {
        // The token is built synchronously on the calling thread before it is wrapped.
        return Futures.result(new MintegralToken(_deps), _deps.handler);
    }

    private static class MintegralToken implements RtbToken {
        private final JsonObject _token = new JsonObject();

        MintegralToken(PluginDeps deps) {
            // The buyer uid is read with the app context each time a token is created.
            _token.addProperty("mintegralBuyerId", BidManager.getBuyerUid(deps.contextReference.getAppContext()));
            _token.addProperty("mintegralSDKVersion", "MAL_15.5.11");
        }

        @NonNull
        @Override
        public JsonObject getJsonToken() {
            return _token;
        }
    }
}
