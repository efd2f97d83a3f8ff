/*
 * A bid token as JSON; implementations must never return null.
 */
package by.pellevan.med.plugins;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;

public interface RtbToken {
    @NonNull
    JsonObject getJsonToken();
}
