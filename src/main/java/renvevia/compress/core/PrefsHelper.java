/*
 * Reads and writes int values in one private SharedPreferences file, opened once in the
 * constructor and shared by both accessors.
 */
package renvevia.compress.core;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
    private final String spName = "SP_NAME"; //文件名称
    private SharedPreferences prefs;

    public PrefsHelper(Context context) {
        prefs = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public void putInt(String key, int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        // apply() writes to disk in the background, but getInt sees the new value at once.
        editor.apply();
    }

    public int getInt(String key, int defaultValue) {
        // Returns defaultValue when the key has never been stored.
        return prefs.getInt(key, defaultValue);
    }
}
