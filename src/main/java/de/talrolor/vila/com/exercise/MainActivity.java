/*
 * The app's only activity. onCreate first brings the stored day state up to date, then shows quick
 * start. The menu swaps screens through show, and back on a practise screen asks before leaving.
 * inForeground follows onResume and onPause, so canShowAd refuses while another activity covers
 * this one.
 */
package de.talrolor.vila.com.exercise;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import java.util.Calendar;

/**
 * Hosts one screen at a time in fr_content_main, chosen from the action bar's menu. It sets up a
 * new day on the first start of each day.
 */
public class MainActivity extends AppCompatActivity {
    /** The fragment on screen; the fragments set it before they replace the content. */
    public Fragment currentFragment;
    /**
     * Starts false, so canShowAd refuses until the first onResume.
     */
    private boolean inForeground = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setUpDay();
        show(new QuickStartFragment());
    }

    /**
     * When the stored date is not today, no exercise is done yet, today gets its slot in the daily
     * status and is not finished.
     */
    private void setUpDay() {
        // Midnight at the start of today in the device's time zone serves as the key for the last
        // set-up. Any later start on the same day finds it equal and returns early, keeping the
        // stored statuses.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        long today = c.getTimeInMillis();
        if (PrefsStore.getDate(this) == today) return;
        // One '0' per exercise, in the same order and length as ExerciseData.names: 14 zeros for
        // the 14 exercises in the tests.
        String status = "";
        for (int i = 0; i < ExerciseData.names.length; i++) {
            status += "0";
        }
        PrefsStore.saveStatus(this, status);
        // initDayStatus reads the old stored date to fill in the days since the last set-up, as
        // ExerciseDataTest shows, so saveDate must stay after it or those days would be lost.
        ExerciseData.initDayStatus(this);
        PrefsStore.saveFinished(this, false);
        PrefsStore.saveDate(this, today);
    }

    /** Shows fragment in fr_content_main and keeps it as currentFragment. */
    void show(Fragment fragment) {
        currentFragment = fragment;
        // commit is asynchronous, so the fragment is attached only when the main looper runs;
        // currentFragment is set at once, before that.
        getFragmentManager().beginTransaction().replace(R.id.fr_content_main, currentFragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Every pick builds a new fragment, so no screen keeps its state across switches; other
        // items return the superclass's own result.
        if (id == R.id.menu_quick_start) show(new QuickStartFragment());
        else if (id == R.id.menu_exercises) show(new ExerciseFragment());
        else if (id == R.id.menu_month) show(new MonthViewFragment());
        else if (id == R.id.menu_reminder) show(new ReminderFragment());
        else return super.onOptionsItemSelected(item);
        return true;
    }

    @Override
    public void onBackPressed() {
        // While practising, back never leaves directly; the stop dialog decides, and in
        // PractiseTest No stays while Yes goes to the exercise list.
        if (currentFragment instanceof PractiseFragment) ((PractiseFragment) currentFragment).showStopDialog();
        else super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        inForeground = true;
    }

    @Override
    protected void onPause() {
        inForeground = false;
        super.onPause();
    }

    /** Whether the house ad may open now: only while this activity is in the foreground. */
    public boolean canShowAd() {
        return inForeground;
    }
}
