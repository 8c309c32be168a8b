/*
 * Shows ad_layout with two buttons: install hands a market: URI to whatever app handles
 * ACTION_VIEW, and close finishes this activity so that the screen below it comes back.
 */
package de.talrolor.vila.com.exercise;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

/** The house ad: promotes the calorie tracker app with a link to its store page. */
public class AdActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_layout);
        findViewById(R.id.ad_bt_install).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.calorietracker")));
            }
        });
        findViewById(R.id.ad_bt_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish only removes this activity; the activity that started the ad,
                // MainActivity in PractiseTest, is then on top again.
                finish();
            }
        });
    }
}
