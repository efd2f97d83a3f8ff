// Stand-in for the Mintegral SDK's bidding part: the buyer id is made once per app and kept in its
// preferences.
package com.mbridge.msdk.mbbid.out;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class BidManager {
    public static String getBuyerUid(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("mbridge", Context.MODE_PRIVATE);
        String uid = preferences.getString("buyerUid", null);
        if (uid == null) {
            uid = UUID.randomUUID().toString();
            preferences.edit().putString("buyerUid", uid).apply();
        }
        return uid;
    }
}
