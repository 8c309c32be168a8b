/*
 * Drives the practise screen from quick start and checks its phases: a prepare rest with SKIP, a
 * stopwatch with DONE, then a rest before the next open exercise. It also covers finishing the
 * day, the stop dialog on back, and the house ad every twelfth opening. quickStart stores today
 * and a status before start so that set-up keeps them, and click idles 10 ms so that posted work
 * runs.
 */
package de.talrolor.vila.com.exercise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class PractiseTest extends AppTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private void quickStart(String status) {
        storeToday();
        PrefsStore.saveStatus(context, status);
        start();
        view(R.id.main_bt_quick_start).performClick();
        idle(0);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private boolean restPanelShown() {
        return ((View) view(R.id.practise_tv_rest).getParent()).getVisibility() == View.VISIBLE;
    }

    private void click(int id) {
        view(id).performClick();
        idle(10);
    }

    @Test
    public void prepareThenStopwatchThenDoneSavesRestsAndMovesToTheNextOpenExercise() {
        quickStart("00100000000000");
        // Half a second of looper time, so work the screen posts on opening is done before the
        // checks.
        idle(500);
        // Index 0 is open, so quick start opens exercise 1.
        assertEquals("01. Basic Crunch", text(R.id.practise_tv_name));
        WebView image = view(R.id.practise_wb_image);
        // The gif loads into a WebView from the app's assets, named by exercise number.
        assertEquals("file:///android_asset/1.gif", shadowOf(image).getLastLoadedUrl());
        // Integer pixels: screen width times 302 over 320, e.g. 480 gives 453.
        assertEquals(ScreenUtils.getScreenWidth(activity) * 302 / 320, image.getLayoutParams().width);
        // Opening starts with the prepare rest: the rest panel is shown and the button reads SKIP.
        assertTrue(restPanelShown());
        assertEquals(context.getString(R.string.toast_prepare), text(R.id.practise_tv_rest_info));
        assertEquals("SKIP", text(R.id.practise_bt_done));
        assertEquals(View.VISIBLE, view(R.id.banner_AdView_practise).getVisibility());

        // SKIP ends the rest and starts the stopwatch, and the button turns to DONE.
        click(R.id.practise_bt_done);
        assertFalse(restPanelShown());
        assertEquals(View.VISIBLE, view(R.id.practise_bt_timer).getVisibility());
        assertEquals("DONE", text(R.id.practise_bt_done));

        click(R.id.practise_bt_done);
        // DONE saves index 0 as done, starts a rest and moves to index 1, the next open one; the
        // title then counts 2 done, indexes 0 and 2.
        assertEquals("10100000000000", PrefsStore.getStatus(context));
        assertTrue(restPanelShown());
        assertEquals(context.getString(R.string.toast_rest), text(R.id.practise_tv_rest_info));
        assertEquals("SKIP", text(R.id.practise_bt_done));
        assertEquals("02. Push Up", text(R.id.practise_tv_name));
        // The new exercise is not done, so its name is not checked.
        assertFalse(((CheckedTextView) view(R.id.practise_tv_name)).isChecked());
        assertEquals("02 / 14", title());
    }

    @Test
    public void doneOnTheLastOpenExerciseFinishesTheDay() {
        // With today stored, set-up leaves "100" as it is, and finishing the day sets its last
        // char.
        PrefsStore.saveStatusDaily(context, "100");
        // Only index 13 is open, so quick start opens exercise 14; SKIP and then DONE finish it.
        quickStart("11111111111110");
        assertEquals("14. Standing Bicep Curl", text(R.id.practise_tv_name));
        click(R.id.practise_bt_done);
        click(R.id.practise_bt_done);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.finish_title), shadowOf(dialog).getTitle().toString());
        assertTrue(PrefsStore.isFinished(context));
        assertEquals("101", PrefsStore.getStatusDaily(context));
        // The positive button goes to the exercise list, with all 14 done.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(activity.currentFragment instanceof ExerciseFragment);
        assertEquals("14 / 14", title());
    }

    @Test
    public void quickStartAfterTheDayIsFinishedWrapsToTheFirstExerciseWithoutTheDialog() {
        // The day is already finished and everything is done: quick start wraps to exercise 1 and
        // shows no finish dialog.
        PrefsStore.saveFinished(context, true);
        quickStart("11111111111111");
        assertEquals("01. Basic Crunch", text(R.id.practise_tv_name));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void backAsksToStopNoStaysAndYesGoesToTheListAndStopsTheStopwatch() throws InterruptedException {
        quickStart("00000000000000");
        click(R.id.practise_bt_done);
        // 200 ms of real time is under a second, so the stopwatch still reads "00 : 00".
        Thread.sleep(200);
        idle(0);
        Button stopwatch = view(R.id.practise_bt_timer);
        assertEquals("00 : 00", stopwatch.getText().toString());
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.stop_title), shadowOf(dialog).getTitle().toString());
        // No closes the dialog and keeps the practise screen.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertFalse(dialog.isShowing());
        assertTrue(activity.currentFragment instanceof PractiseFragment);

        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(activity.currentFragment instanceof ExerciseFragment);
        // After 1.2 s more the stopwatch still reads "00 : 00", which shows that Yes stopped it
        // rather than leaving it counting.
        Thread.sleep(1200);
        idle(0);
        assertEquals("00 : 00", stopwatch.getText().toString());
    }

    @Test
    public void everyTwelfthExerciseOpensTheHouseAdUntilTheAppIsNotToBeShown() {
        // With the counter at 11, this opening starts AdActivity, since MainActivity is in the
        // foreground.
        PrefsStore.counter = 11;
        quickStart("00000000000000");
        assertEquals(AdActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        PrefsStore.counter = 11;
        // Same count, but with showAd false no activity starts.
        PrefsStore.saveShowAd(context, false);
        open(R.id.menu_quick_start);
        view(R.id.main_bt_quick_start).performClick();
        idle(0);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void houseAdOpensTheStorePageAndCloses() {
        // AdActivity is built on its own, without MainActivity.
        ActivityController<AdActivity> controller = Robolectric.buildActivity(AdActivity.class).setup();
        AdActivity ad = controller.get();
        ad.findViewById(R.id.ad_bt_install).performClick();
        Intent store = shadowOf(ad).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.calorietracker", store.getDataString());
        ad.findViewById(R.id.ad_bt_close).performClick();
        assertTrue(ad.isFinishing());
    }
}
