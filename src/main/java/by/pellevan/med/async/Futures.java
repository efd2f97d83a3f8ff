/*
 * Builds Future instances, here only one whose value is known when it is built.
 */
package by.pellevan.med.async;

import android.os.Handler;

public final class Futures {
    /**
     * An already resolved future: the value reaches each listener through a post to the handler.
     */
    public static <T> Future<T> result(final T value, final Handler handler) {
        return new Future<T>() {
            @Override
            public void addListener(final Listener<T> listener) {
                // Each addListener posts its own Runnable, so a listener runs once per
                // registration, never inside addListener itself, and always on the handler's
                // thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(value);
                    }
                });
            }
        };
    }
}
