/*
 * Shows the current month in a CalendarView titled with the month and year, plus a banner ad made
 * visible only after it loads. It refreshes ExerciseData.completedFlags from the stored daily
 * status before the calendar view is looked up, so the shared flags match the saved daily status
 * when the calendar is set up.
 */
package de.talrolor.vila.com.exercise;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Calendar;
import java.util.Locale;

import lib.CalendarView;

public class MonthViewFragment extends Fragment {

    Context context;
    CalendarView calendarView;
    private AdView adView;
    private AdRequest adRequest;
    private boolean adLoaded = false;

    public void showBanner(){
        if(adView != null && adLoaded){
            adView.setVisibility(View.VISIBLE);
        }
    }

    public void loadAd(){
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.month_view, container, false);
        context = getActivity();

        ExerciseData.loadCompletedFlags(context);
        calendarView = (CalendarView) view.findViewById(R.id.month_view_ca_main);

        Calendar c = Calendar.getInstance();

        // Locale.ENGLISH fixes the month name to English whatever the device language, so the
        // title is a full month name followed by the four-digit year.
        String date = c.getDisplayName(Calendar.MONTH, Calendar.LONG,Locale.ENGLISH) + " " + c.get(Calendar.YEAR);
        ((android.support.v7.app.AppCompatActivity) getActivity()).getSupportActionBar().setTitle(date);

        adView = (AdView) view.findViewById(R.id.banner_AdView_month);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adLoaded = true;
                showBanner();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // On failure adLoaded stays false and showBanner is never called, so the banner
                // keeps the layout's visibility.
                super.onAdFailedToLoad(errorCode);
            }

        });
        loadAd();
        return view;
    }
}
