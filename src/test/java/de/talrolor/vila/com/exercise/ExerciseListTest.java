/*
 * Drives the exercise list and the quick start button with stored statuses, then checks which
 * exercise the practise screen shows.
 */
package de.talrolor.vila.com.exercise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ExerciseListTest extends AppTest {

    private void startWithStatus(String status) {
        // Today goes in first, so the day set-up keeps the status saved next instead of zeroing
        // it.
        storeToday();
        PrefsStore.saveStatus(RuntimeEnvironment.getApplication(), status);
        start();
    }

    private String exerciseOnScreen() {
        return ((TextView) view(R.id.practise_tv_name)).getText().toString();
    }

    @Test
    public void listShowsEachExerciseWithItsDoneMarkAndATapOpensIt() {
        startWithStatus("01000000000000");
        open(R.id.menu_exercises);
        // A single '1' in the status gives "01 / 14" in the title.
        assertEquals("01 / 14", title());
        ListView list = view(R.id.exercise_lv_content);
        // ListView creates children only during layout; populateItems makes Robolectric build
        // them, so getChildAt works.
        shadowOf(list).populateItems();
        assertEquals(14, list.getChildCount());
        for (int i = 0; i < 14; i++) {
            assertEquals(ExerciseData.names[i], ((TextView) list.getChildAt(i).findViewById(R.id.row_tv_name)).getText());
            assertEquals(i == 1, ((CheckBox) list.getChildAt(i).findViewById(R.id.row_cb_done)).isChecked());
        }

        // Row 9 is the tenth exercise, and practise names number from 1 with two digits, hence
        // "10. Lunge".
        list.getChildAt(9).performClick();
        idle(0);
        assertTrue(activity.currentFragment instanceof PractiseFragment);
        assertEquals("10. Lunge", exerciseOnScreen());
    }

    @Test
    public void quickStartOpensTheFirstExerciseNotDone() {
        // Indexes 0 and 1 are done and 2 is open, so quick start picks index 2, shown as "03. Pull
        // up".
        startWithStatus("11011111111111");
        view(R.id.main_bt_quick_start).performClick();
        idle(0);
        assertEquals("03. Pull up", exerciseOnScreen());
    }
}
