/*
 * Callback-only async value: it has no blocking get, no error path and no cancel path.
 */
package by.pellevan.med.async;

/**
 * A value that may come later; each listener gets it on the future's handler.
 */
public interface Future<T> {
    void addListener(Listener<T> listener);

    interface Listener<T> {
        void onResult(T value);
    }
}
