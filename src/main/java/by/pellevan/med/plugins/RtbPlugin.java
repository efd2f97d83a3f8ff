/*
 * Supplies the bid token for RTB requests asynchronously, as a Future.
 */
package by.pellevan.med.plugins;

import by.pellevan.med.async.Future;

public interface RtbPlugin {
    RtbPluginConfig getConfig();

    Future<RtbToken> getToken();

    interface Factory {
        RtbPlugin create(PluginDeps deps);
    }
}
