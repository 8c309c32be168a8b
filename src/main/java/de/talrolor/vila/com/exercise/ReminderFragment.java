/*
 * Settings screen for a daily reminder. It shows either the saved time on an info button or a time
 * picker, and it creates, replaces or deletes the alarm. Done schedules the alarm through
 * SampleAlarmReceiver with the picked hour and minute, saves them to PrefsStore and switches back
 * to the info row. The delete dialog cancels the alarm and stores -1 for both, which onCreateView
 * reads as no reminder. The picker and info rows are switched by changing the visibility of their
 * parent layouts.
 */
package de.talrolor.vila.com.exercise;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Calendar;

public class ReminderFragment extends Fragment {

    /**
     * Only set and logged in the done handler; the alarm is scheduled from hour and minute
     * instead.
     */
    Long alarmTime;
    TimePicker timePicker;
    Button cancelButton, doneButton, infoButton, deleteButton;
    CheckBox repeatBox;
    SampleAlarmReceiver alarmReceiver = new SampleAlarmReceiver();
    private AdView bannerAd;
    private AdRequest bannerRequest;
    private boolean bannerLoaded = false;

    public void confirmDelete() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(
                getActivity());
        builder.setTitle("Do you want to delete reminder ?")
                .setCancelable(false)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                // Cancels the scheduled alarm, then stores -1 for hour and minute
                                // so the next visit shows CREATE. Only the label changes here; row
                                // visibility stays as it was.
                                alarmReceiver.cancelAlarm(getActivity());
                                PrefsStore.saveHour(getActivity(), -1);
                                PrefsStore.saveMinute(getActivity(), -1);
                                infoButton.setText("CREATE");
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

    public void showBanner() {
        if (bannerAd != null && bannerLoaded) bannerAd.setVisibility(View.VISIBLE);
    }

    public void loadBanner() {
        bannerRequest = new AdRequest.Builder()
                .build();
        bannerAd.loadAd(bannerRequest);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.reminder_fragment, container, false);
        bannerAd = (AdView) v.findViewById(R.id.banner_AdView_reminder);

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


        timePicker = (TimePicker) v.findViewById(R.id.reminder_time_picker);
        repeatBox = (CheckBox) v.findViewById(R.id.reminder_cb_repeat);
        cancelButton = (Button) v.findViewById(R.id.reminder_bt_cancel);
        doneButton = (Button) v.findViewById(R.id.reminder_bt_done);

        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker timePicker, int hourOfDay, int minute) {

            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds today's date with the picked hour and minute for the log line. Seconds
                // keep their current value.
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                calendar.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
                calendar.set(Calendar.MINUTE, timePicker.getCurrentMinute());
                alarmTime = calendar.getTimeInMillis();
                Log.d("DEV",  calendar.get(Calendar.HOUR_OF_DAY) + " " + calendar.get(Calendar.MINUTE) + " " + alarmTime);

                // The alarm receives the picked hour and minute directly, not alarmTime.
                alarmReceiver.setAlarm(getActivity(), timePicker.getCurrentHour(), timePicker.getCurrentMinute());

                // onCreateView reads these saved values back to label the info button.
                PrefsStore.saveHour(getActivity(), timePicker.getCurrentHour());
                PrefsStore.saveMinute(getActivity(), timePicker.getCurrentMinute());
                ((LinearLayout) infoButton.getParent()).setVisibility(View.VISIBLE);
                ((LinearLayout) timePicker.getParent()).setVisibility(View.GONE);
                // The label shows hour and minute, each through twoDigits, joined by " : ".
                infoButton.setText(ExerciseData.twoDigits(timePicker.getCurrentHour()) + " : " + ExerciseData.twoDigits(timePicker.getCurrentMinute()));
                Toast.makeText(getActivity(), "We automatically remind you everyday at " + ExerciseData.twoDigits(timePicker.getCurrentHour()) + "h" + ExerciseData.twoDigits(timePicker.getCurrentMinute()), Toast.LENGTH_SHORT).show();
            }
        });

        // Returns to the info row without saving, so any time picked but not confirmed is dropped.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((LinearLayout) infoButton.getParent()).setVisibility(View.VISIBLE);
                ((LinearLayout) timePicker.getParent()).setVisibility(View.GONE);
            }
        });

        // The done and cancel listeners above use infoButton, which is safe only because they run
        // on clicks after this assignment.
        infoButton = (Button) v.findViewById(R.id.reminder_bt_info);
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ((LinearLayout) infoButton.getParent()).setVisibility(View.GONE);
                ((LinearLayout) timePicker.getParent()).setVisibility(View.VISIBLE);
            }
        });

        deleteButton = (Button) v.findViewById(R.id.reminder_bt_delete);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDelete();
            }
        });
        // Only hour is tested for -1, because hour and minute are always saved and cleared
        // together.
        int hour = PrefsStore.getHour(getActivity());
        int minute = PrefsStore.getMinute(getActivity());
        // With no reminder, only the picker row is hidden, and the info button reads CREATE so a
        // press opens the picker.
        if (hour == -1) {
            infoButton.setText("CREATE");
            ((LinearLayout) timePicker.getParent()).setVisibility(View.GONE);
        }
        else{
            ((LinearLayout) infoButton.getParent()).setVisibility(View.VISIBLE);
            ((LinearLayout) timePicker.getParent()).setVisibility(View.GONE);
            infoButton.setText(ExerciseData.twoDigits(hour) + " : " + ExerciseData.twoDigits(minute));
        }
        ((android.support.v7.app.AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getActivity().getResources().getString(R.string.nav_setting));
        return v;
    }
}
