/*
 * Contract for starting a network SDK: getConfig describes the plug-in, and init reports either
 * success or a code, message and cause through Listener.
 */
package by.pellevan.med.plugins;

import com.google.gson.JsonObject;

public interface InitPlugin {
    InitPluginConfig getConfig();

    void init(JsonObject initConfig, Listener listener);

    interface Factory {
        InitPlugin create(PluginDeps deps);
    }

    interface Listener {
        void onInitialized();

        void onError(int code, String message, Throwable error);
    }
}
