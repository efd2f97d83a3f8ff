/*
 * Lists the ad networks a plug-in can name in its PluginConfig.
 */
package by.pellevan.med;

public enum PluginNetwork {
    Mintegral
}
