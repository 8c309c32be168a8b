/*
 * Base class for the UI tests. start builds MainActivity through its whole start-up lifecycle and
 * idles the main looper so that the committed fragment gets attached. open feeds a menu item to
 * the activity as if it were picked and returns currentFragment. Tests store prefs before start,
 * because onCreate reads them.
 */
package de.talrolor.vila.com.exercise;

import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;

/** Starts MainActivity as Android does and drives it from its options menu. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    MainActivity activity;

    /** Stores today's date, so that the day set-up leaves the statuses that a test stores. */
    static void storeToday() {
        // The same midnight-of-today millis that setUpDay computes, so its equality check returns
        // early and the statuses a test stores are not reset.
        PrefsStore.saveDate(RuntimeEnvironment.getApplication(),
                LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
    }

    void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(0);
    }

    void idle(long millis) {
        // Runs the tasks due within millis on the paused main looper, fragment transactions
        // included; idle(0) runs only what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    Fragment open(int menuId) {
        // The PopupMenu only supplies a real Menu for main_menu to be inflated into, so findItem
        // returns items whose ids onOptionsItemSelected checks.
        Menu menu = new PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
        activity.onCreateOptionsMenu(menu);
        activity.onOptionsItemSelected(menu.findItem(menuId));
        idle(0);
        return activity.currentFragment;
    }

    <T extends View> T view(int id) {
        return (T) activity.findViewById(id);
    }

    String title() {
        return activity.getSupportActionBar().getTitle().toString();
    }
}
