// Stand-in for the Mintegral SDK, an ad service that is not rebuilt here: it keeps what it is
// given, logs what reaches it, and talks to no network.
package com.mbridge.msdk;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class MBridgeSDK {
    public enum PLUGIN_LOAD_STATUS {
        INITIAL,
        COMPLETED
    }

    private PLUGIN_LOAD_STATUS _status = PLUGIN_LOAD_STATUS.INITIAL;

    public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    /**
     * Any configuration, even an empty app id, completes init at once here, while the real SDK
     * sets itself up over the network.
     */
    public void init(Map<String, String> configuration, Context context) {
        Log.i("MBridgeSDK", "init " + configuration);
        _status = PLUGIN_LOAD_STATUS.COMPLETED;
    }

    public PLUGIN_LOAD_STATUS getStatus() {
        return _status;
    }

    public void setConsentStatus(Context context, int consent) {
        Log.i("MBridgeSDK", "consent " + consent);
    }
}
