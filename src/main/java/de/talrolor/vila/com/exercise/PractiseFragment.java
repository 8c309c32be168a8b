/*
 * Runs a workout session screen that shows one exercise at a time: an animated image in a WebView,
 * guide text, and the exercise name with a done check mark. onCreateView wires the views, loads
 * the exercise list and the starting index through loadData, draws the exercise, then starts a
 * 30-second "prepare" countdown. Each press of the done button does one of two things. If no
 * countdown is showing, it marks the current exercise done, saves the list, moves index to the
 * next unfinished exercise and starts a rest countdown. If a countdown is showing, it skips it and
 * starts the stopwatch. The countdown and the stopwatch run as TimerTasks on one shared Timer, and
 * they post their label updates to the UI thread.
 */
package de.talrolor.vila.com.exercise;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class PractiseFragment extends Fragment {

    WebView webView;
    TextView guideView;
    Button doneButton, guideButton, timerButton;
    CheckedTextView nameView;
    Context context;
    ArrayList<Exercise> exercises;
    Button restButton;
    TextView restInfoView;
    /**
     * index is the position in exercises of the exercise on screen, and the same position is used
     * in ExerciseData.gifWidths and gifHeights, so it must be valid for all three.
     */
    int index;
    /**
     * Guide display mode, 0 to 2, cycled by toggleGuide and reset to 0 by showExercise.
     */
    int step;
    /**
     * The current countdown and stopwatch tasks. The done button cancels restTimer to skip a
     * countdown, and startStopwatch cancels the previous stopwatch task before it builds a new
     * one.
     */
    TimerTask restTimer, stopwatchTimer;
    // One timer thread for the rest and stopwatch tasks, cancelled in onDestroy.
    Timer timer = new Timer();
    boolean timerStarted = false;
    private InterstitialAd popupAd;
    private AdView bannerAd;
    private AdRequest bannerRequest;
    /**
     * Set only by the banner listener once an ad has loaded, so showBanner keeps the banner hidden
     * until then.
     */
    private boolean bannerLoaded = false;

    /**
     * Reports whether the package manager knows the package name. getPackageInfo throws
     * NameNotFoundException for an unknown name, and any other exception is also read as not
     * installed.
     */
    private boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        } catch (Exception ex) {
            return false;
        }

    }

    public void showBanner() {
        if (bannerAd != null && bannerLoaded) bannerAd.setVisibility(View.VISIBLE);
    }

    /**
     * Starts a 30-second countdown, labelled as preparation for startType 1 and as rest for any
     * other value. While the countdown panel (restButton's parent) is visible, the stopwatch is
     * hidden and the done button reads SKIP. That panel's visibility is the flag the done button
     * checks.
     */
    public void startRest(int startType) {
        if (startType == 1) restInfoView.setText(context.getResources().getString(R.string.toast_prepare));
        else restInfoView.setText(context.getResources().getString(R.string.toast_rest));
        timerButton.setVisibility(View.GONE);
        restTimer = new TimerTask() {
            int elapsed = 0;

            @Override
            public void run() {
                // Ticks start at once and repeat every second, so left runs 30, 29, down to 0. On
                // the tick where elapsed reaches 30, left is 0: the task cancels itself, hides the
                // panel and starts the stopwatch.
                final int left = 30 - elapsed;
                if (left <= 0) {
                    // cancel only prevents later runs, so this tick still posts the label update
                    // below once, with left equal to 0.
                    this.cancel();
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((LinearLayout) restButton.getParent()).setVisibility(View.GONE);
                            doneButton.setText("DONE");
                            startStopwatch();
                        }
                    });
                }
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        restButton.setText(ExerciseData.twoDigits(left));
                    }
                });
                elapsed++;
            }
        };
        ((LinearLayout) restButton.getParent()).setVisibility(View.VISIBLE);
        doneButton.setText("SKIP");
        // Cancelling restTimer is what stops the ticks.
        timer.scheduleAtFixedRate(restTimer, 0, 1000);
    }

    public void loadBanner() {
        bannerRequest = new AdRequest.Builder()
                .build();
        bannerAd.loadAd(bannerRequest);
    }

    // Cycles between image only, image with guide, and guide only.
    public void toggleGuide() {
        // step goes 0, 1, 2, then back to 0. Step 0 fades the image in and hides the guide. Step 1
        // shows both with the guide backdrop colour. Step 2 fades the image out and leaves only
        // the guide.
        step = (step + 1) % 3;
        if (step == 0) {
            webView.animate().alpha(1).setDuration(200).start();
            webView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    webView.setVisibility(View.VISIBLE);
                }
            }, 1);
            guideView.setVisibility(View.GONE);
            ((ScrollView) guideView.getParent()).setBackgroundColor(Color.TRANSPARENT);
        } else if (step == 1) {
            webView.setVisibility(View.VISIBLE);
            guideView.setVisibility(View.VISIBLE);
            ((ScrollView) guideView.getParent()).setBackgroundColor(context.getResources().getColor(R.color.guide_backgroung));
        } else {
            webView.animate().alpha(0).setDuration(200).start();
            // The 200 ms delay matches the fade duration, so the WebView is set GONE only after it
            // has faded out.
            webView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    webView.setVisibility(View.GONE);
                }
            }, 200);
            guideView.setVisibility(View.VISIBLE);
            ((ScrollView) guideView.getParent()).setBackgroundColor(context.getResources().getColor(R.color.guide_backgroung));
        }
    }

    /**
     * Sets index to the first exercise, in list order, whose done flag is false. If every exercise
     * is done and PrefsStore.isFinished is false, it shows the finish dialog, records the day and
     * leaves index unchanged. If the session is already finished, index steps forward and wraps;
     * for example, size 10 and index 9 gives 0.
     */
    public void advance() {
        boolean allDone = true;
        for (int i = 0; i < exercises.size(); i++) {
            if (exercises.get(i).done == false) {
                allDone = false;
                index = i;
                break;
            }
        }
        if (allDone) {
            if (!PrefsStore.isFinished(context)) {
                showFinishDialog();
                ExerciseData.completeToday(context);
            } else index = (index + 1) % exercises.size();
        }
    }

    /**
     * The only button leaves the session through goToMain. setCancelable(false) and
     * setCanceledOnTouchOutside(false) stop the back key and outside touches from closing the
     * dialog.
     */
    public void showFinishDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(
                context);
        builder.setTitle(context.getString(R.string.finish_title))
                .setMessage(context.getString(R.string.finish_body))
                .setCancelable(false)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                goToMain();
                            }
                        }
                );
        AlertDialog alert;
        alert = builder.create();

        alert.setCanceledOnTouchOutside(false);

        alert.show();
    }

    /**
     * Yes returns to the main screen and No just closes the dialog. The No button is set on the
     * created dialog so that its listener can refer to alert.
     */
    public void showStopDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(
                context);
        builder.setTitle(context.getString(R.string.stop_title))
                .setCancelable(false)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                goToMain();
                            }
                        }
                );
        final AlertDialog alert = builder.create();
        alert.setButton(AlertDialog.BUTTON_NEGATIVE, "No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int id) {
                        alert.dismiss();
                    }
                });
        alert.setCanceledOnTouchOutside(false);

        alert.show();
    }

    /**
     * Makes a new ExerciseFragment MainActivity's currentFragment and swaps it into the content
     * container. context must be the MainActivity this fragment is attached to.
     */
    public void goToMain() {
        ((MainActivity) context).currentFragment = new ExerciseFragment();
        ((Activity) context).getFragmentManager().beginTransaction().replace(R.id.fr_content_main, ((MainActivity) context).currentFragment).commit();
    }

    /**
     * Needs an arguments Bundle carrying practise_index. The value -1 means no position was
     * chosen, so advance picks the first unfinished exercise.
     */
    public void loadData() {
        exercises = ExerciseData.loadExercises(context);
        index = this.getArguments().getInt("practise_index");
        if (index == -1) advance();
    }

    public void showExercise() {
        // Every 12th exercise may open the house ad, every 4th shows the interstitial.
        PrefsStore.counter++;
        // counter is static and grows by one per call. On multiples of 12, the ad activity opens
        // only if ads are allowed, the checked package is absent and MainActivity permits it.
        // Otherwise, if that package is installed, the show_ad preference is saved as false and
        // the interstitial is shown. Multiples of 4 that are not multiples of 12, such as 4, 8 and
        // 16, show only the interstitial.
        if (PrefsStore.counter % 12 == 0) {
            if (PrefsStore.shouldShowAd(context) && !isPackageInstalled("com.example.calorietracker", context.getPackageManager()) && ((MainActivity) context).canShowAd())
                startActivity(new Intent(context, AdActivity.class));
            else {
                if (isPackageInstalled("com.example.calorietracker", context.getPackageManager()))
                    PrefsStore.saveShowAd(context, false);
                showPopupAd();
            }
        } else if (PrefsStore.counter % 4 == 0)
            showPopupAd();
        // The image stays invisible until the delayed task below has resized it.
        webView.setVisibility(View.INVISIBLE);
        step = 0;
        webView.loadUrl(exercises.get(index).imageUrl);
        // Text size is screen width / 20 in pixels with integer division, so a width of 1080 gives
        // 54.
        guideView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScreenWidth((Activity) context) / 20);
        guideView.setText(exercises.get(index).guide);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScreenWidth((Activity) context) / 20);
        // Numbering is one-based, so index 0 is shown as exercise 1.
        nameView.setText(ExerciseData.twoDigits(index + 1) + ". " + exercises.get(index).name);
        nameView.setChecked(exercises.get(index).done);
        // Runs 400 ms later, once the WebView has been laid out with the size set below.
        webView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Goes two levels up from the WebView and then to that layout's parent, a
                // ScrollView, which is scrolled back to the top. Any exception from that cast or
                // call is swallowed.
                LinearLayout parent = (LinearLayout) ((LinearLayout) webView.getParent()).getParent();
                // The measured height is kept and the width is base size × gifWidths[index].
                webView.getLayoutParams().height = webView.getHeight();
                webView.getLayoutParams().width = (int) (ScreenUtils.getBaseSize(((Activity) context)) * ExerciseData.gifWidths[index]);
                webView.setScaleX(1);
                webView.setScaleY(1);
                webView.requestLayout();
                webView.setVisibility(View.VISIBLE);
                try {
                    ((ScrollView) parent.getParent()).scrollTo(0, 0);
                } catch (Exception e) {

                }
            }
        }, 400);

        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE)
            webView.getLayoutParams().height = (int) (ScreenUtils.getBaseSize(((Activity) context)) * ExerciseData.gifHeights[index]);
        else
            webView.getLayoutParams().height = (int) (ScreenUtils.getBaseSize(((Activity) context)) * ExerciseData.gifHeights[index]);

        // This is the size before the first layout. Both orientations use base size ×
        // gifHeights[index] for height. Four hundred ms later the delayed task replaces the height
        // with the measured height.
        webView.getLayoutParams().width = (int) (ScreenUtils.getBaseSize(((Activity) context)) * ExerciseData.gifWidths[index]);
        webView.requestLayout();
        ((android.support.v7.app.AppCompatActivity) getActivity()).getSupportActionBar().setTitle(ExerciseData.getProgressText(getActivity()));

    }

    public void showPopupAd() {
        if (popupAd != null) popupAd.show();

    }

    /**
     * Requests a fresh interstitial. It is called at creation and again from onAdClosed, so a new
     * ad is requested after each one closes. The request is stored in the bannerRequest field.
     */
    public void loadPopupAd() {
        bannerRequest = new AdRequest.Builder()
                .build();
        popupAd.loadAd(bannerRequest);
    }

    /**
     * Count-up stopwatch shown as minutes and seconds, for example elapsed 125 gives 2 and 5. It
     * replaces any earlier task so only one task writes to timerButton. On the first call
     * stopwatchTimer is null, and that exception is ignored.
     */
    public void startStopwatch() {
        timerButton.setVisibility(View.VISIBLE);
        try {
            stopwatchTimer.cancel();
        } catch (Exception e) {

        }
        finally {
            stopwatchTimer = new TimerTask() {
                int elapsed = 0;

                @Override
                public void run() {
                    // Counting stops at 59 * 60 = 3540 seconds. The last label written is 58 and
                    // 59 (from elapsed 3539), and after that the task keeps firing without
                    // changing anything.
                    if (elapsed < 59 * 60) {

                        final int minutes = elapsed / 60;
                        final int seconds = elapsed % 60;
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                timerButton.setText(ExerciseData.twoDigits(minutes) + " : " + ExerciseData.twoDigits(seconds));
                            }
                        });
                        elapsed++;
                    }
                }
            };
            // Runs at once and then every second on the shared timer, so the first label shows
            // minutes 0 and seconds 0.
            timer.scheduleAtFixedRate(stopwatchTimer, 0, 1000);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.practise_layout, container, false);
        context = getActivity();
        popupAd = new InterstitialAd(context);
        popupAd.setAdUnitId(context.getResources().getString(R.string.popup_ad_unit_id));
        // Set an AdListener for the InterstitialAd.
        popupAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                System.out.print("popup ad is loaded");

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdClosed() {
                loadPopupAd();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }
        });
        // The interstitial starts loading before any view is looked up.
        loadPopupAd();
        webView = (WebView) v.findViewById(R.id.practise_wb_image);
        guideView = (TextView) v.findViewById(R.id.practise_tv_guide);
        doneButton = (Button) v.findViewById(R.id.practise_bt_done);
        nameView = (CheckedTextView) v.findViewById(R.id.practise_tv_name);
        doneButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScreenWidth((Activity) context) / 20);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScreenWidth((Activity) context) / 20);
        timerButton = (Button) v.findViewById(R.id.practise_bt_timer);
        timerButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScreenWidth((Activity) context) / 20);
        // The views showExercise needs are found above this call. restButton and restInfoView are
        // found further down, and startRest(1), which uses them, runs last.
        loadData();
        showExercise();
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The rest panel's visibility separates the two modes. Hidden means the user is
                // exercising, so a press completes the exercise. Visible means a countdown is
                // running, so a press skips it.
                if (((LinearLayout) restButton.getParent()).getVisibility() == View.GONE) {
                    startRest(0);
                    // The exercise is marked done and saved before advance, so advance moves past
                    // it to the next unfinished one.
                    exercises.get(index).done = true;
                    ExerciseData.saveExercises(context, exercises);
                    nameView.setChecked(true);
                    advance();

                    // The next exercise is drawn from a 10 ms post on nameView, after advance has
                    // updated index.
                    nameView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showExercise();
                        }
                    }, 10);
                } else {
                    try {
                        // Cancelling stops any further countdown ticks, and the stopwatch restarts
                        // from zero.
                        restTimer.cancel();
                        startStopwatch();
                    } catch (Exception e) {
                    }

                    ((LinearLayout) restButton.getParent()).setVisibility(View.GONE);
                    doneButton.setText("DONE");
                }
            }
        });
        guideButton = (Button) v.findViewById(R.id.practise_bt_guide);
        guideButton.setVisibility(View.GONE);
        guideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleGuide();
            }
        });

        bannerAd = (AdView) v.findViewById(R.id.banner_AdView_practise);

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
        restButton = (Button) v.findViewById(R.id.practise_tv_rest);
        restButton.setText("30");
        // The countdown button is square, half the screen width on each side, with its text at
        // width / 6.
        restButton.getLayoutParams().width = ScreenUtils.getScreenWidth((Activity) context) / 2;
        restButton.getLayoutParams().height = ScreenUtils.getScreenWidth((Activity) context) / 2;
        restButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScreenWidth((Activity) context) / 6);
        ((LinearLayout) restButton.getParent()).setVisibility(View.GONE);
        restInfoView = (TextView) v.findViewById(R.id.practise_tv_rest_info);
        restInfoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScreenWidth((Activity) context) / 10);
        // Every session opens with the 30-second prepare countdown; when it ends, the stopwatch
        // starts.
        startRest(1);
        return v;
    }

    @Override
    public void onDestroy() {
        // Cancelling the shared Timer discards both scheduled tasks, so no more ticks post to the
        // UI after the fragment is destroyed.
        timer.cancel();
        super.onDestroy();
    }
}
