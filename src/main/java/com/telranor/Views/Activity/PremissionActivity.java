/*
 * Gates the app behind storage and camera permissions before the photo picker opens. The screen
 * runs fullscreen and uses the Calligraphy wrapper for its fonts. PhonePermission and
 * GotoDashboard take a View, the signature used for layout click handlers. PhonePermission
 * requests the three permissions with request code 1 unless they are already held. GotoDashboard
 * opens SelectPhoto only when they are held, and first writes "OneTimeRun" = "1" so that Splash
 * skips this screen on later launches.
 */
package com.telranor.Views.Activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.telranor.R;
import com.telranor.Utils.PermissionUtils;
import com.telranor.data.PreferenceStore;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class PremissionActivity extends AppCompatActivity {
    PreferenceStore prefs;
    /**
     * The three permissions are checked and requested together as one set through PermissionUtils.
     */
    private String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context is what lets Calligraphy apply its fonts to the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView, so the layout is laid out without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_permission);
        this.prefs = new PreferenceStore(this);
    }

    public void PhonePermission(View view) {
        if (PermissionUtils.hasPermissions(this, this.permissions)) {
            Toast.makeText(this, "You already give permission about READ & WRITE Permission", Toast.LENGTH_LONG).show();
            return;
        }
        PermissionUtils.requestPermissions(this, 1, this.permissions);
    }

    public void GotoDashboard(View view) {
        if (PermissionUtils.hasPermissions(this, this.permissions)) {
            // Splash parses this value as an int and sends the user straight to SelectPhoto when
            // it equals 1. This activity is not finished here, so back from SelectPhoto returns to
            // it.
            this.prefs.putString("OneTimeRun", "1");
            startActivity(new Intent(this, SelectPhoto.class));
            return;
        }
        Toast.makeText(this, "Pleas give compulsory permission", Toast.LENGTH_LONG).show();
    }

}
