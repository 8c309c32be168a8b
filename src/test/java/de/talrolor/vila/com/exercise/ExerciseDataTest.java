/*
 * Checks ExerciseData's two stored strings through PrefsStore: the exercise status, one char per
 * exercise, and the daily status, one char per day of this month up to today.
 */
package de.talrolor.vila.com.exercise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ExerciseDataTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void statusStringsKeepOneCharPerExerciseInOrder() {
        // Fourteen chars in ExerciseData order, where '1' means done, so indexes 1, 2 and 13 are
        // done.
        PrefsStore.saveStatus(context, "01100000000001");
        ArrayList<Exercise> list = ExerciseData.loadExercises(context);
        assertEquals(14, list.size());
        assertEquals("Pull up", list.get(2).name);
        assertTrue(list.get(2).done && list.get(13).done && !list.get(0).done);
        list.get(0).done = true;
        // Saving writes index 0's char back in place, and four of 14 done shows as "04 / 14".
        ExerciseData.saveExercises(context, list);
        assertEquals("11100000000001", PrefsStore.getStatus(context));
        assertEquals("04 / 14", ExerciseData.getProgressText(context));
    }

    @Test
    public void dailyStatusHoldsOneSlotPerDayOfThisMonthAndCompleteTodayMarksTheLast() {
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // One '0' for each earlier day this month, e.g. "0000" on the 5th.
        String zeros = new String(new char[day - 1]).replace('\0', '0');
        ExerciseData.initDayStatus(context);
        // From fresh prefs, every day up to today gets a '0': "00000" on the 5th.
        assertEquals("0" + zeros, PrefsStore.getStatusDaily(context));

        // last set up on the 1st of this month: the days since get a '0' each
        Calendar setUp = Calendar.getInstance();
        setUp.set(Calendar.DAY_OF_MONTH, 1);
        PrefsStore.saveDate(context, setUp.getTimeInMillis());
        PrefsStore.saveStatusDaily(context, "1");
        ExerciseData.initDayStatus(context);
        // On the 1st the expected string is "0". On any other day the stored '1' keeps its place
        // and each day since gets a '0', e.g. "10000" on the 5th.
        assertEquals(day == 1 ? "0" : "1" + zeros, PrefsStore.getStatusDaily(context));

        // last set up in the month before: its days are dropped
        setUp.add(Calendar.MONTH, -1);
        PrefsStore.saveDate(context, setUp.getTimeInMillis());
        PrefsStore.saveStatusDaily(context, "1111111111111111111111111111111");
        ExerciseData.initDayStatus(context);
        // A date in the previous month drops the stored days and starts over: "00000" on the 5th.
        assertEquals("0" + zeros, PrefsStore.getStatusDaily(context));

        ExerciseData.completeToday(context);
        // Only the last char, today's, becomes '1', e.g. "00001" on the 5th, and the day counts as
        // finished.
        assertEquals(zeros + "1", PrefsStore.getStatusDaily(context));
        assertTrue(PrefsStore.isFinished(context));
        Calendar stored = Calendar.getInstance();
        stored.setTimeInMillis(PrefsStore.getDate(context));
        assertEquals(day, stored.get(Calendar.DAY_OF_MONTH));
        // The stored date is today's midnight: hour, minute, second and millisecond sum to 0.
        assertEquals(0, stored.get(Calendar.HOUR_OF_DAY) + stored.get(Calendar.MINUTE) + stored.get(Calendar.SECOND) + stored.get(Calendar.MILLISECOND));
        // completedFlags mirrors the daily string, one flag per char.
        assertEquals(ExerciseData.completedFlags.length, PrefsStore.getStatusDaily(context).length());
    }
}
