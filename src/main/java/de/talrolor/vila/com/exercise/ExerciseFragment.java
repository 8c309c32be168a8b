/*
 * Shows the exercise list loaded from ExerciseData, with the completed count as the action bar
 * title, and a banner ad below it that is made visible only once the ad has loaded. onCreateView
 * sets context before setupList, which needs it, and finds adView before attaching the listener
 * and calling loadAd.
 */
package de.talrolor.vila.com.exercise;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class ExerciseFragment extends Fragment{
	ExerciseAdapter adapter;
	ListView exerciseList;
	ArrayList<Exercise> exercises;
	Context context;

    private AdView adView;
    private AdRequest adRequest;
    private boolean adLoaded = false;
	
	public void setupList(){
		exercises = ExerciseData.loadExercises(context);
		adapter = new ExerciseAdapter(context, exercises);
        exerciseList.setAdapter(adapter);
        ((android.support.v7.app.AppCompatActivity) getActivity()).getSupportActionBar().setTitle(ExerciseData.getProgressText(getActivity()));
	}

    /**
     * adLoaded is set only by the listener's onAdLoaded() callback, so this shows the banner only after
     * that callback has run.
     */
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
		View view = inflater.inflate(R.layout.exercise_fragment, container, false);
		context = getActivity(); 
		exerciseList =  (ListView) view.findViewById(R.id.exercise_lv_content);
		setupList();

        adView = (AdView) view.findViewById(R.id.banner_AdView_exercise);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Set first because showBanner leaves the banner unchanged while this flag is
                // false.
                adLoaded = true;
                showBanner();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A failed load leaves adLoaded false, so the banner keeps the visibility given by
                // the layout.
                super.onAdFailedToLoad(errorCode);

            }

        });

        loadAd();
	    return view;
	}
}
