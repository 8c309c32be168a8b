/*
 * Static helpers that read and write single values in the private "daily_exercise"
 * SharedPreferences file. The values are the reminder hour and minute, a date, two status strings,
 * the finished and first-use flags, and whether the ad screen may open. Each call fetches the
 * preferences from the given Context into the static prefs field, and each save commits
 * synchronously. counter is kept only in memory and is shared by every caller in the process.
 */
package de.talrolor.vila.com.exercise;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {
    public static SharedPreferences prefs;
    public static int counter = 0;
    public static SharedPreferences getPrefs(Context c) {
        return c.getSharedPreferences("daily_exercise",
                Context.MODE_PRIVATE);
    }

    public static void saveHour(Context c, int value) {
        prefs = getPrefs(c);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("hour", value);
        // commit writes before it returns, so a later read from another screen sees the new value.
        editor.commit();
    }

    public static void saveDate(Context c, long value) {
        prefs = getPrefs(c);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("date", value);
        editor.commit();
    }

    public static void saveStatus(Context c, String value) {
        prefs = getPrefs(c);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("status", value);
        editor.commit();
    }

    public static void saveFinished(Context c, boolean value) {
        prefs = getPrefs(c);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("finish", value);
        editor.commit();
    }

    public static void saveMinute(Context c, int value) {
        prefs = getPrefs(c);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("minute", value);
        editor.commit();
    }

    public static void saveStatusDaily(Context c, String value) {
        prefs = getPrefs(c);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("status_daily", value);
        editor.commit();
    }

    public static void saveShowAd(Context c, boolean value) {
        prefs = getPrefs(c);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("show_ad", value);
        editor.commit();
    }

    public static boolean isFinished(Context c) {
        prefs = getPrefs(c);
        // Defaults to false until a finished flag has been saved.
        return prefs.getBoolean("finish", false);
    }

    public static long getDate(Context c) {
        prefs = getPrefs(c);
        // Returns 0 when no date has been saved.
        return prefs.getLong("date", 0);
    }

    public static void saveFirstUse(Context c, boolean value) {
        prefs = getPrefs(c);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("first_use", value);
        editor.commit();
    }

    public static String getStatus(Context c) {
        prefs = getPrefs(c);
        return prefs.getString("status", "");
    }

    public static String getStatusDaily(Context c) {
        prefs = getPrefs(c);
        return prefs.getString("status_daily", "");
    }

    public static int getHour(Context c) {
        prefs = getPrefs(c);
        // Returns -1 when no hour is stored, which is also what ReminderFragment saves when it
        // deletes the reminder; getMinute works the same way.
        return prefs.getInt("hour", -1);
    }

    public static int getMinute(Context c) {
        prefs = getPrefs(c);
        return prefs.getInt("minute", -1);
    }

    public static boolean shouldShowAd(Context c) {
        prefs = getPrefs(c);
        // Ads count as allowed until saveShowAd stores false.
        return prefs.getBoolean("show_ad", true);
    }


    public static boolean isFirstUse(Context c) {
        prefs = getPrefs(c);

        // Defaults to true until saveFirstUse stores a value.
        return prefs.getBoolean("first_use", true);
    }
}
