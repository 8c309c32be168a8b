/*
 * Checks the reminder screen through Robolectric's shadow AlarmManager and NotificationManager.
 * Creating a reminder schedules a daily alarm and stores the time; deleting clears both. A fired
 * alarm posts a notification that opens MainActivity.
 */
package de.talrolor.vila.com.exercise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;
import android.widget.TimePicker;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

public class ReminderTest extends AppTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A shadow of the same ALARM_SERVICE that SampleAlarmReceiver looks up, so it records what
     * setAlarm schedules.
     */
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));

    private String info() {
        return ((TextView) view(R.id.reminder_bt_info)).getText().toString();
    }

    @Test
    public void createAndDeleteTheDailyReminder() {
        start();
        open(R.id.menu_reminder);
        // With no reminder stored, the info button reads CREATE.
        assertEquals("CREATE", info());

        // The info button opens the time picker, and done schedules the alarm.
        view(R.id.reminder_bt_info).performClick();
        TimePicker picker = view(R.id.reminder_time_picker);
        picker.setHour(7);
        picker.setMinute(30);
        view(R.id.reminder_bt_done).performClick();
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Calendar next = Calendar.getInstance();
        next.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(7, next.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, next.get(Calendar.MINUTE));
        long ahead = alarm.getTriggerAtMs() - System.currentTimeMillis();
        // 07:30 is later than now and at most a day away whenever the test runs, because setAlarm
        // moves a past time to tomorrow.
        assertTrue(ahead > 0 && ahead <= AlarmManager.INTERVAL_DAY);
        assertEquals(7, PrefsStore.getHour(context));
        assertEquals(30, PrefsStore.getMinute(context));
        // The info button shows a two-digit hour and minute, and the toast joins them with 'h'.
        assertEquals("07 : 30", info());
        assertEquals("We automatically remind you everyday at 07h30", ShadowToast.getTextOfLatestToast());

        view(R.id.reminder_bt_delete).performClick();
        // Confirming the delete cancels the alarm, stores hour -1 and shows CREATE again.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertEquals(-1, PrefsStore.getHour(context));
        assertEquals("CREATE", info());
    }

    @Test
    public void theAlarmPostsANotificationThatOpensTheApp() {
        // Calls onReceive directly, as a fired alarm would.
        new SampleAlarmReceiver().onReceive(context, new Intent(context, SampleAlarmReceiver.class));
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // The content PendingIntent's saved intent names MainActivity.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
    }
}
