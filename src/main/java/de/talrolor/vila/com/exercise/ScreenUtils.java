/*
 * Reads the display width in pixels and derives from it the scale for the exercise gifs.
 */
package de.talrolor.vila.com.exercise;

import android.app.Activity;
import android.util.DisplayMetrics;

/** Sizes that follow the screen. */
public class ScreenUtils {

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * Pixels on screen per pixel of an exercise gif, so that the widest gif
     * (ExerciseData.gifWidths) fills the screen's width.
     */
    public static float getBaseSize(Activity activity) {
        int widest = 0;
        for (int width : ExerciseData.gifWidths) {
            widest = Math.max(widest, width);
        }
        // Float division, e.g. a 1080-pixel screen with a widest gif of 320 gives 3.375; an empty
        // gifWidths leaves widest 0, and the result is infinity.
        return (float) getScreenWidth(activity) / widest;
    }
}
