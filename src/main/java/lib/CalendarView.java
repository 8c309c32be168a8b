/*
 * Builds every cell once in the constructor: seven weekday headers, blank fillers up to the first
 * day's column, then one cell per day, kept in days. onMeasure only recolours the day cells from
 * the flags and then measures. The month is fixed when the view is built.
 */
package lib;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

import de.talrolor.vila.com.exercise.ExerciseData;

/**
 * The current month: the weekday names, then the days in week rows, the first day in its
 * weekday's column. Each day whose flag in ExerciseData.completedFlags is set (index 0 is the 1st)
 * is marked; the flags are read at each measure, so they may be loaded after inflation.
 */
public class CalendarView extends GridLayout {
    private static final int DONE_COLOR = Color.rgb(129, 199, 132);
    /**
     * Index 0 is the 1st; these are the only cells that onMeasure recolours.
     */
    private final TextView[] days;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Cells are added in order into seven columns, so GridLayout wraps them into week rows by
        // itself.
        setColumnCount(7);
        Calendar month = Calendar.getInstance();
        month.set(Calendar.DAY_OF_MONTH, 1);
        String[] weekdays = new DateFormatSymbols(Locale.ENGLISH).getShortWeekdays();
        for (int column = 0; column < 7; column++) {
            // Maps a column to the Calendar weekday 1..7, starting from the locale's first day.
            // With Monday (2) first, column 0 gives (2+0-1)%7+1 = 2 and column 6 gives 1, Sunday.
            // getShortWeekdays is indexed by these constants.
            addCell(weekdays[(month.getFirstDayOfWeek() + column - 1) % 7 + 1]);
        }
        // Number of blanks before the 1st. For a 1st on Wednesday (4) with Sunday (1) first,
        // (4-1+7)%7 = 3. The +7 keeps the value non-negative: a Sunday 1st with Monday first gives
        // (1-2+7)%7 = 6.
        int offset = (month.get(Calendar.DAY_OF_WEEK) - month.getFirstDayOfWeek() + 7) % 7;
        for (int column = 0; column < offset; column++) {
            addCell("");
        }
        // This month's day count, 28 to 31.
        days = new TextView[month.getActualMaximum(Calendar.DAY_OF_MONTH)];
        for (int day = 1; day <= days.length; day++) {
            days[day - 1] = addCell(String.valueOf(day));
            // Each day gets its own ColorDrawable, so onMeasure can cast it and change its colour
            // in place.
            days[day - 1].setBackground(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private TextView addCell(String text) {
        TextView cell = new TextView(getContext());
        cell.setText(text);
        cell.setTextColor(Color.BLACK);
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(0, 24, 0, 24);
        // Rows are left to the layout, and a column weight of 1 with width 0 shares the width
        // evenly across the seven columns.
        LayoutParams params = new LayoutParams(spec(UNDEFINED), spec(UNDEFINED, 1f));
        params.width = 0;
        addView(cell, params);
        return cell;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        boolean[] flags = ExerciseData.completedFlags;
        for (int i = 0; i < days.length; i++) {
            // Days beyond the flags' length stay unmarked instead of throwing; "0101" marks only
            // the 2nd and 4th.
            boolean done = i < flags.length && flags[i];
            ((ColorDrawable) days[i].getBackground()).setColor(done ? DONE_COLOR : Color.TRANSPARENT);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
