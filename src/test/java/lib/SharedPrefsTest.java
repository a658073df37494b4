/*
 * Checks that SharedPrefs buffers puts and removes until commit, ignores an empty key, and on
 * commit writes to the named Android preferences file, where a fresh instance reads the values
 * back.
 */
package lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.prefs.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedPrefsTest {

    @Test
    public void putAndRemoveTakeEffectOnCommit() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPrefs prefs = new SharedPrefs(context, "unused", "lib_prefs", false, false);

        prefs.putString("user", "42");
        prefs.putString("", "ignored");
        // Before commit the buffered value is not visible, and a missing key reads as the empty
        // string, not null.
        assertEquals("", prefs.getString("user"));
        assertTrue(prefs.commit());
        assertEquals("42", new SharedPrefs(context, "unused", "lib_prefs", false, true).getString("user"));
        // The commit time is stored next to the values unless skipTimestamp is set.
        assertEquals(2, context.getSharedPreferences("lib_prefs", Context.MODE_PRIVATE).getAll().size());

        prefs.remove("user");
        // remove is buffered as well, so the old value stays readable until the next commit.
        assertEquals("42", prefs.getString("user"));
        assertTrue(prefs.commit());
        assertEquals("", prefs.getString("user"));
    }
}
