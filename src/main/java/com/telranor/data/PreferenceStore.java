/*
 * Wraps one private SharedPreferences file and reads and writes plain string values. Purchase
 * records go through the same get and put as settings, so both share one key space.
 */
package com.telranor.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App settings and sticker purchases, kept in one SharedPreferences file. An unset key reads "".
 */
public class PreferenceStore {
    private final SharedPreferences preferences;

    public PreferenceStore(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        this.preferences = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return this.preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        // apply() commits to memory at once and writes to disk in the background, so a read right
        // after a put already sees the new value.
        this.preferences.edit().putString(key, value).apply();
    }

    /** Marks a sticker series as bought; the key is the series position. */
    public void setPurchased(String key, String value) {
        // Stored as an ordinary string, so a setting with the same key as a series position would
        // overwrite the purchase.
        putString(key, value);
    }

    /**
     * A series never marked reads as "", like any other unset key.
     */
    public String getPurchase(String key) {
        return getString(key);
    }
}
