/*
 * Wraps one named SharedPreferences file with a lazily created editor. putString and remove queue
 * changes on that editor, and commit writes them synchronously. Unless skipTimestamp is set,
 * commit also stores the current time with the changes. With a null context no preferences are
 * opened: writes do nothing, getString returns an empty value, and commit returns true.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.crypto.StringUtils;

public class SharedPrefs {

    public SharedPreferences prefs = null;
    public SharedPreferences.Editor editor = null;
    public boolean skipTimestamp;
    public String prefsName;
    public Context context;

    public SharedPrefs(Context context,
                       String prefName1, String prefsName,
                       boolean skipPref1, boolean skipTimestamp) {
        this.skipTimestamp = skipTimestamp;
        this.prefsName = prefsName;
        this.context = context;
        if (context != null) {
            prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
    }

    public void remove(String key) {
        if (StringUtils.isEmpty(key) || key.equals("")) {
            return;
        }

        ensureEditor();
        if (editor != null) {
            editor.remove(key);
        }
    }

    public String getString(String key) {
        if (prefs != null) {
            // Values that StringUtils.isEmpty rejects come back as an empty string, as does
            // everything when prefs is null.
            String value = prefs.getString(key, "");
            if (!StringUtils.isEmpty(value)) {
                return value;
            }
        }
        return "";
    }

    public void putString(String key, String value) {
        if (StringUtils.isEmpty(key) || key.equals("")) {
            return;
        }

        ensureEditor();
        if (editor != null) {
            editor.putString(key, value);
        }
    }

    /**
     * One editor is reused across puts and removes, so changes accumulate until commit. The same
     * editor is kept after committing.
     */
    public final void ensureEditor() {
        if (editor == null && prefs != null) {
            editor = prefs.edit();
        }
    }

    public boolean commit() {
        boolean result = true;
        long ts = System.currentTimeMillis();
        if (editor != null) {
            if (!skipTimestamp && prefs != null) {
                editor.putLong("", ts);
            }
            // commit writes synchronously and returns whether it succeeded. With no pending editor
            // the result stays true.
            result = editor.commit();
        }
        if (prefs != null && context != null) {
            prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
        return result;
    }
}
