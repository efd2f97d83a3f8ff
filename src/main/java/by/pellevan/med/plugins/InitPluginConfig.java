/*
 * Immutable init description made only through Builder: the plug-in's PluginConfig plus a flag
 * saying whether init must wait until the app has started.
 */
package by.pellevan.med.plugins;

import by.pellevan.med.PluginConfig;

public final class InitPluginConfig {
    public final PluginConfig pluginConfig;
    public final boolean needsAppStarted;

    /**
     * The constructor is private, so Builder is the only way to make one.
     */
    private InitPluginConfig(PluginConfig pluginConfig, boolean needsAppStarted) {
        this.pluginConfig = pluginConfig;
        this.needsAppStarted = needsAppStarted;
    }

    public static final class Builder {
        private final PluginConfig _pluginConfig;
        /**
         * Stays false, Java's default, unless needsAppStarted(true) is called.
         */
        private boolean _needsAppStarted;

        public Builder(PluginConfig pluginConfig) {
            _pluginConfig = pluginConfig;
        }

        /**
         * Whether init waits until the app has started.
         */
        public Builder needsAppStarted(boolean needsAppStarted) {
            _needsAppStarted = needsAppStarted;
            return this;
        }

        /**
         * Each call returns a new object holding the builder's current values, so one builder can
         * be changed and built again.
         */
        public InitPluginConfig build() {
            return new InitPluginConfig(_pluginConfig, _needsAppStarted);
        }
    }
}
