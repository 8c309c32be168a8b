/*
 * Home screen with a quick-start button that opens a practise session, an action bar title showing
 * today's date, and a banner ad. The button label carries the progress text. A click creates a
 * PractiseFragment with practise_index -1, records it as MainActivity's currentFragment and swaps
 * it into the content container. The banner stays hidden until its listener reports a load.
 */
package de.talrolor.vila.com.exercise;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Calendar;
import java.util.Locale;

public class QuickStartFragment extends Fragment {

    Button startButton;
    private AdView bannerAd;
    private AdRequest bannerRequest;
    public LinearLayout loadingView;
    Animation fadeAnim;

    private boolean bannerLoaded = false;

    /**
     * bannerLoaded becomes true only in onAdLoaded, so the banner is never shown before an ad
     * exists.
     */
    public void showBanner() {
        if (bannerAd != null && bannerLoaded)
            bannerAd.setVisibility(View.VISIBLE);
    }

    public void loadBanner() {
        bannerRequest = new AdRequest.Builder()
                .build();
        bannerAd.loadAd(bannerRequest);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.quick_layout, container, false);
        startButton = (Button) v.findViewById(R.id.main_bt_quick_start);
        fadeAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_anim);

        loadingView = (LinearLayout) v.findViewById(R.id.ln_loading);
        startButton.setText("Quick start \n" + ExerciseData.getProgressText(getActivity()));
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) getActivity()).currentFragment = new PractiseFragment();
                Bundle bundle = new Bundle();
                // -1 lets the practise screen pick the first unfinished exercise
                bundle.putInt("practise_index", -1);
                ((MainActivity) getActivity()).currentFragment.setArguments(bundle);
                getActivity().getFragmentManager().beginTransaction().replace(R.id.fr_content_main, ((MainActivity) getActivity()).currentFragment).commit();
            }
        });
        Calendar calendar = Calendar.getInstance();
        // The English month name is used whatever the device locale, followed by the day passed
        // through twoDigits and then the full year.
        String title = calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.ENGLISH) + " " + ExerciseData.twoDigits(calendar.get(Calendar.DAY_OF_MONTH)) + ", " + calendar.get(Calendar.YEAR);
        ((android.support.v7.app.AppCompatActivity) getActivity()).getSupportActionBar().setTitle(title);

        bannerAd = (AdView) v.findViewById(R.id.banner_AdView_quick);

        // Set an AdListener for the banner AdView.
        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                bannerLoaded = true;
                showBanner();
            }


            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }
        });

        loadBanner();
        return v;
    }
}
