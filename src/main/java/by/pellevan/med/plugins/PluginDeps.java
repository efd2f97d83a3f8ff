/*
 * Bundles what each plug-in object receives: a main-thread handler, a second handler for the
 * core's work, context access, the consent state and an event log. The example builds one instance
 * and passes it to every factory's create, so all plug-ins share the same PluginPrivacy and
 * handlers.
 */
package by.pellevan.med.plugins;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import by.pellevan.med.LineItem;

import java.lang.ref.WeakReference;

/**
 * What the core hands to every plug-in object it creates.
 */
public final class PluginDeps {
    public final Handler mainHandler;
    /**
     * The example backs this with a separate HandlerThread and the unit tests back it with the
     * main looper. The token test asserts that RTB token listeners are delivered here.
     */
    public final Handler handler;
    public final ContextReference contextReference;
    public final PluginPrivacy privacy;
    public final PluginLog log;

    public PluginDeps(Handler mainHandler, Handler handler, ContextReference contextReference,
                      PluginPrivacy privacy, PluginLog log) {
        this.mainHandler = mainHandler;
        this.handler = handler;
        this.contextReference = contextReference;
        this.privacy = privacy;
        this.log = log;
    }

    /**
     * The app context, and the current activity held weakly so that it is not leaked.
     */
    public static final class ContextReference {
        private final Context _appContext;
        private final WeakReference<Activity> _activity;

        public ContextReference(Context appContext, Activity activity) {
            _appContext = appContext;
            // A null activity is allowed: getActivity then returns null, and the tests show a
            // regular banner fetch turning that into itemNoFill.
            _activity = new WeakReference<>(activity);
        }

        /**
         * The current activity, or null when there is none.
         */
        public Activity getActivity() {
            return _activity.get();
        }

        public Context getAppContext() {
            return _appContext;
        }
    }

    public static final class PluginLog {
        public void logEvent(LineItem lineItem, String event) {
            // The line item must not be null, because its extras are read to build the message.
            Log.i("PluginLog", event + " " + lineItem.getExtra());
        }
    }
}
