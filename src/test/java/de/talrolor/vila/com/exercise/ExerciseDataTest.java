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
        PrefsStore.saveStatus(context, "01100000000001");
        ArrayList<Exercise> list = ExerciseData.loadExercises(context);
        assertEquals(14, list.size());
        assertEquals("Pull up", list.get(2).name);
        assertTrue(list.get(2).done && list.get(13).done && !list.get(0).done);
        list.get(0).done = true;
        ExerciseData.saveExercises(context, list);
        assertEquals("11100000000001", PrefsStore.getStatus(context));
        assertEquals("04 / 14", ExerciseData.getProgressText(context));
    }

    @Test
    public void dailyStatusGetsASlotForTodayAndCompleteTodayMarksIt() {
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        ExerciseData.initDayStatus(context);
        assertEquals(day, PrefsStore.getStatusDaily(context).length());

        PrefsStore.saveStatusDaily(context, "10");
        ExerciseData.initDayStatus(context);
        assertEquals(day == 1 ? "0" : "100", PrefsStore.getStatusDaily(context));

        ExerciseData.completeToday(context);
        assertEquals(day == 1 ? "1" : "101", PrefsStore.getStatusDaily(context));
        assertTrue(PrefsStore.isFinished(context));
        Calendar stored = Calendar.getInstance();
        stored.setTimeInMillis(PrefsStore.getDate(context));
        assertEquals(day, stored.get(Calendar.DAY_OF_MONTH));
        assertEquals(0, stored.get(Calendar.HOUR_OF_DAY) + stored.get(Calendar.MINUTE) + stored.get(Calendar.SECOND) + stored.get(Calendar.MILLISECOND));
        assertEquals(ExerciseData.completedFlags.length, PrefsStore.getStatusDaily(context).length());
    }
}
