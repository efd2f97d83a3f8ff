/*
 * Holds a single consent flag and the listeners told about each change. Plug-ins read the flag and
 * subscribe to hear answers that come later.
 */
package by.pellevan.med.plugins;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's consent to the collection of personal info; none until the user gives it.
 */
public final class PluginPrivacy {
    private final List<ConsentListener> _listeners = new ArrayList<>();
    /**
     * Starts false, Java's default.
     */
    private boolean _consent;

    public boolean canCollectPersonalInfo() {
        return _consent;
    }

    /**
     * Records the user's answer and tells every listener.
     */
    public void setConsent(boolean consent) {
        // Listeners are called in the order they were added, on the caller's thread, even when the
        // value did not change.
        _consent = consent;
        for (ConsentListener listener : _listeners) {
            listener.onConsentChanged();
        }
    }

    public void addConsentListener(ConsentListener listener) {
        _listeners.add(listener);
    }

    public interface ConsentListener {
        void onConsentChanged();
    }
}
