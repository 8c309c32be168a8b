/*
 * Stores a daily status, opens the month screen and walks the calendar's cells, keeping only the
 * all-digit day cells.
 */
package de.talrolor.vila.com.exercise;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class MonthViewTest extends AppTest {

    @Test
    public void monthShowsThisMonthWithTheDoneDaysMarked() {
        storeToday();
        // Chars 1 and 3 are '1', so the 2nd and 4th should be marked; storing today first keeps
        // set-up from touching this string.
        PrefsStore.saveStatusDaily(RuntimeEnvironment.getApplication(), "0101");
        start();
        open(R.id.menu_month);
        Calendar c = Calendar.getInstance();
        assertEquals(c.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.ENGLISH) + " " + c.get(Calendar.YEAR), title());

        ViewGroup calendar = view(R.id.month_view_ca_main);
        List<String> marked = new ArrayList<>();
        int days = 0;
        for (int i = 0; i < calendar.getChildCount(); i++) {
            TextView cell = (TextView) calendar.getChildAt(i);
            // Weekday headers and "" fillers fail \d+ and are skipped.
            if (!cell.getText().toString().matches("\\d+")) continue;
            // Day cells must run 1, 2, 3 and so on in child order.
            assertEquals(String.valueOf(++days), cell.getText().toString());
            // Any background that is not transparent counts as marked.
            if (((ColorDrawable) cell.getBackground()).getColor() != Color.TRANSPARENT) marked.add(cell.getText().toString());
        }
        assertEquals(c.getActualMaximum(Calendar.DAY_OF_MONTH), days);
        assertEquals(Arrays.asList("2", "4"), marked);
    }
}
