/*
 * Immutable record a plug-in hands to the core: its network, an integer plug-in version and the ad
 * SDK's version string.
 */
package by.pellevan.med;

/**
 * What a plug-in tells the core about itself.
 */
public final class PluginConfig {
    public final PluginNetwork network;
    public final int version;
    public final String sdkVersion;

    public PluginConfig(PluginNetwork network, int version, String sdkVersion) {
        this.network = network;
        this.version = version;
        this.sdkVersion = sdkVersion;
    }
}
