/*
 * Initializes the Mintegral SDK for the mediation layer and keeps the SDK's consent status in step
 * with the app's privacy settings. init validates the appId from the server config, builds the SDK
 * configuration map, registers a consent listener and applies the current consent before calling
 * the SDK's init. Success is judged by reading the SDK status right after init returns, and the
 * outcome goes to the supplied listener.
 */
package by.pellevan.med.plugins.mintegral;

import by.pellevan.med.annotation.RunMain;
import by.pellevan.med.plugins.InitPlugin;
import by.pellevan.med.plugins.InitPluginConfig;
import by.pellevan.med.plugins.PluginDeps;
import by.pellevan.med.plugins.PluginPrivacy;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeSDKFactory;

import java.util.Map;

final class MintegralInit implements InitPlugin {
    static final Factory factory = new Factory() {
        public InitPlugin create(PluginDeps deps) {
            return new MintegralInit(deps);
        }
    };

    private final InitPluginConfig _config = new InitPluginConfig.Builder(MintegralPlugin.pluginConfig)
            .needsAppStarted(true)
            .build();

    private final static String APP_KEY = "YOUR_MINTEGRAL_APP_KEY";

    private final PluginDeps _deps;

    private MintegralInit(PluginDeps deps) {
        _deps = deps;
    }

    @Override
    public InitPluginConfig getConfig() {
        return _config;
    }

    @RunMain
    @Override
    public void init(JsonObject initConfig, final Listener listener) {
        // A missing or empty appId fails with -100 before any SDK call; a present element is read
        // with getAsString, which throws if it is not a string.
        JsonElement appIdElt = initConfig.get("appId");
        String appId = appIdElt == null ? null : appIdElt.getAsString();
        if (appId == null || appId.isEmpty()) {
            listener.onError(-100, "Mintegral appId is empty", null);
            return;
        }

        Map<String, String> map = MBridgeSDKFactory.getMBridgeSDK().getMBConfigurationMap(appId, APP_KEY);
        PluginPrivacy.ConsentListener consentListener = new PluginPrivacy.ConsentListener() {
            @Override
            public void onConsentChanged() {
                setConsent(_deps);
            }
        };
        // The listener is registered for later changes and then called once directly, so the SDK
        // holds the current consent before init runs.
        _deps.privacy.addConsentListener(consentListener);
        consentListener.onConsentChanged();
        MBridgeSDKFactory.getMBridgeSDK().init(
                map,
                _deps.contextReference.getAppContext());

        // The status is read synchronously after init; anything other than COMPLETED is reported
        // as error 2 with the status text in the message.
        if (MBridgeSDKFactory.getMBridgeSDK().getStatus() == MBridgeSDK.PLUGIN_LOAD_STATUS.COMPLETED) {
            listener.onInitialized();
        } else {
            listener.onError(2,
                    "Mintegral init status is " + MBridgeSDKFactory.getMBridgeSDK().getStatus(), null);
        }
    }

    private static void setConsent(PluginDeps deps) {
        // Maps the privacy flag to the SDK's integer consent: 1 when personal info may be
        // collected, otherwise 0.
        int integerConsent = deps.privacy.canCollectPersonalInfo() ? 1 : 0;
        MBridgeSDKFactory.getMBridgeSDK().setConsentStatus(deps.contextReference.getAppContext(), integerConsent);
    }
}
