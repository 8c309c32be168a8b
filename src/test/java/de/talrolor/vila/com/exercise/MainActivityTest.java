/*
 * Checks the first screen after start, then that each menu item swaps in its own fragment.
 */
package de.talrolor.vila.com.exercise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;

import org.junit.Test;

import java.util.Calendar;
import java.util.Locale;

public class MainActivityTest extends AppTest {

    @Test
    public void opensOnQuickStartWithTodayAndReachesEachScreenFromTheMenu() {
        start();
        Calendar c = Calendar.getInstance();
        // The English month name, the day padded to two digits by twoDigits, then the year.
        assertEquals(c.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.ENGLISH) + " "
                + ExerciseData.twoDigits(c.get(Calendar.DAY_OF_MONTH)) + ", " + c.get(Calendar.YEAR), title());
        // With fresh prefs no date matches today, so setUpDay writes 14 zeros and nothing counts
        // as done.
        assertEquals("Quick start \n00 / 14", ((Button) view(R.id.main_bt_quick_start)).getText().toString());
        assertEquals(View.VISIBLE, view(R.id.banner_AdView_quick).getVisibility());

        assertTrue(open(R.id.menu_exercises) instanceof ExerciseFragment);
        assertTrue(open(R.id.menu_month) instanceof MonthViewFragment);
        assertTrue(open(R.id.menu_reminder) instanceof ReminderFragment);
        assertEquals("Reminder", title());
        assertTrue(open(R.id.menu_quick_start) instanceof QuickStartFragment);
    }
}
