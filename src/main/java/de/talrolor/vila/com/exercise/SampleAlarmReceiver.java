/*
 * One class does both jobs. setAlarm and cancelAlarm run on an instance from app code and build
 * the same broadcast PendingIntent, so a cancel matches what set scheduled. onReceive runs when
 * the alarm fires and posts a single notification.
 */
package de.talrolor.vila.com.exercise;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.Calendar;

/**
 * The daily reminder: setAlarm schedules a daily alarm aimed at this receiver, which posts a
 * notification that opens the app.
 */
public class SampleAlarmReceiver extends BroadcastReceiver {
    static final String CHANNEL_ID = "daily_reminder";
    /**
     * A fixed id means a new reminder replaces one still shown instead of adding a second.
     */
    static final int NOTIFICATION_ID = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // From Android O a notification needs an existing channel; creating one whose id already
        // exists keeps that channel, so this call on every firing adds no channels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.reminder_channel), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // A tap starts MainActivity. Request code 0 and the same plain intent give the same
        // PendingIntent every time.
        PendingIntent openApp = PendingIntent.getActivity(context, 0,
                new Intent(context, MainActivity.class), PendingIntent.FLAG_IMMUTABLE);
        builder.setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.reminder_text))
                .setContentIntent(openApp)
                .setAutoCancel(true);
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    /** Sets the daily alarm at the next hour:minute, today or else tomorrow. */
    public void setAlarm(Context context, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Example: at 08:00, a request for 07:30 gives today at 07:30, which has passed, so it
        // becomes 07:30 tomorrow. A request for the current minute also moves to tomorrow, because
        // <= counts it as passed.
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) calendar.add(Calendar.DATE, 1);
        // Repeats every INTERVAL_DAY from that first time; setting again with an equal
        // PendingIntent replaces the alarm instead of adding one. Since API 19, repeating alarms
        // may be delivered inexactly.
        alarmManager(context).setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, alarmIntent(context));
    }

    public void cancelAlarm(Context context) {
        alarmManager(context).cancel(alarmIntent(context));
    }

    private static AlarmManager alarmManager(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * Intents with the same component and request code 0 give an equal PendingIntent, which is how
     * cancelAlarm finds the alarm that setAlarm made.
     */
    private static PendingIntent alarmIntent(Context context) {
        return PendingIntent.getBroadcast(context, 0, new Intent(context, SampleAlarmReceiver.class),
                PendingIntent.FLAG_IMMUTABLE);
    }
}
