/*
 * Immutable RTB description holding only the plug-in's PluginConfig. Its private constructor
 * leaves Builder as the only way to make one, and each build() returns a new object.
 */
package by.pellevan.med.plugins;

import by.pellevan.med.PluginConfig;

public final class RtbPluginConfig {
    public final PluginConfig pluginConfig;

    private RtbPluginConfig(PluginConfig pluginConfig) {
        this.pluginConfig = pluginConfig;
    }

    public static final class Builder {
        private final PluginConfig _pluginConfig;

        public Builder(PluginConfig pluginConfig) {
            _pluginConfig = pluginConfig;
        }

        public RtbPluginConfig build() {
            return new RtbPluginConfig(_pluginConfig);
        }
    }
}
