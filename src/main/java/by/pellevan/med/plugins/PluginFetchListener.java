/*
 * Reports one fetch outcome: ready, no fill, or failure with a code and message.
 */
package by.pellevan.med.plugins;

public interface PluginFetchListener {
    void itemReady();

    void itemNoFill();

    void itemFailed(int code, String message);
}
