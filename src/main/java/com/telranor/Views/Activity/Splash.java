/*
 * Shows the splash layout, animates two title texts on a fresh start, and after 2000 ms opens the
 * next screen. That screen is SelectPhoto when the "OneTimeRun" preference parses to 1, a value
 * written by PremissionActivity once permissions are granted, and PremissionActivity otherwise.
 * The delayed Runnable is shared by onCreate, onStop and onRestart, which post and cancel it. Back
 * presses are ignored.
 */
package com.telranor.Views.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.telranor.R;
import com.telranor.data.PreferenceStore;

public class Splash extends Activity {
    /**
     * Stays 0, which leads to the permission screen, unless the preference holds a number.
     */
    int oneTimeRun = 0;
    PreferenceStore prefs;
    private TextView proText;
    private TextView trackText;
    private Animation animation;
    private final Handler handler = new Handler();
    private Runnable openNextScreen;

    private void startTextAnimations() {
        this.animation = AnimationUtils.loadAnimation(this, R.anim.app_name_animation);
        this.trackText.startAnimation(this.animation);
        // The animation field is reused, so it ends up referencing only the second animation. The
        // first one keeps running on trackText.
        this.animation = AnimationUtils.loadAnimation(this, R.anim.pro_animation);
        this.proText.startAnimation(this.animation);
    }

    /**
     * Left empty so that back cannot close the splash before the next screen opens.
     */
    public void onBackPressed() {
    }

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        this.trackText = findViewById(R.id.track_txt);
        this.proText = findViewById(R.id.pro_txt);
        // Skipped when the activity is recreated with saved state, so the texts do not animate
        // again.
        if (savedInstanceState == null) {
            startTextAnimations();
        }
        this.prefs = new PreferenceStore(this);
        openNextScreen = new Runnable() {
            public void run() {
                if (!Splash.this.prefs.getString("OneTimeRun").isEmpty()) {
                    // A non-empty value that is not an integer would make parseInt throw here.
                    Splash.this.oneTimeRun = Integer.parseInt(Splash.this.prefs.getString("OneTimeRun"));
                }
                Intent intent;
                if (Splash.this.oneTimeRun == 1) {
                    intent = new Intent(Splash.this.getApplicationContext(), SelectPhoto.class);
                } else {
                    intent = new Intent(Splash.this.getApplicationContext(), PremissionActivity.class);
                }
                // Starting in a fresh, cleared task removes the splash and any earlier screens
                // from the back stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                Splash.this.startActivity(intent);
            }
        };
        handler.postDelayed(openNextScreen, 2000);
    }

    /**
     * The next screen opens only while the splash is shown: leaving it cancels the wait, and
     * coming back starts it again.
     */
    protected void onStop() {
        handler.removeCallbacks(openNextScreen);
        super.onStop();
    }

    protected void onRestart() {
        super.onRestart();
        handler.postDelayed(openNextScreen, 2000);
    }
}
