/*
 * Shows and saves three display preferences: text size, fullscreen and scrolling toolbar. onCreate
 * reads the stored values through Util, applies the fullscreen window flags at once and sets the
 * spinner and switches to match. The save button writes all three values back, reapplies the
 * flags, shows a toast and closes the screen. Nothing is written until save is pressed, so leaving
 * by the back arrow discards any changes.
 */
package com.pelsalia.learnjava.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.Toast;

import com.pelsalia.learnjava.R;
import com.pelsalia.learnjava.utils.Util;

public class SettingsActivity extends AppCompatActivity {

    String TAG = "SettingsActivity";
    Toolbar toolbar;
    Spinner textSizeSpinner;
    LinearLayout saveButton;
    Switch fullscreenSwitch, actionbarScrollSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Log.d(TAG, "Check 1");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);

        setTitle("Settings");

        saveButton = findViewById(R.id.save_button);
        fullscreenSwitch = findViewById(R.id.fullscreen_switch);
        textSizeSpinner = findViewById(R.id.textsize_spinner);
        actionbarScrollSwitch = findViewById(R.id.actionbar_scroll_switch);

        // A stored value of 1 means fullscreen and any other value means windowed. The opposite
        // flag is cleared first so that FULLSCREEN and FORCE_NOT_FULLSCREEN are never set
        // together.
        if (Util.retrieveIntFromSharedPrefrence(SettingsActivity.this, "Fullscreen") == 1)
        {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }

        Log.d(TAG, "Check 2");
        // Spinner labels come from textSizeTexts and the stored values from the textSize int
        // array. The two are matched by position, so they must have the same length and order.
        ArrayAdapter<String> textSizeAdapter = new ArrayAdapter<String>(
                SettingsActivity.this, android.R.layout.simple_spinner_dropdown_item,
                getResources().getStringArray(R.array.textSizeTexts));
        textSizeAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        textSizeSpinner.setAdapter(textSizeAdapter);

        // Finds the position of the saved size in the textSize array. For example, if it held 12,
        // 14 and 16, a saved 14 selects position 1. A saved value missing from the array leaves
        // the spinner on its default selection.
        int savedTextSize = Util.retrieveIntTextSizeFromSharedPrefrence(SettingsActivity.this, "TextSize");
        int[] textSizeIntArray = getResources().getIntArray(R.array.textSize);
        for (int i = 0; i < textSizeIntArray.length; i++) {
            if (savedTextSize == textSizeIntArray[i]) {
                textSizeSpinner.setSelection(i);
                break;
            }
        }

        Log.d(TAG, "Check 3");
        if (Util.retrieveIntFromSharedPrefrence(SettingsActivity.this, "Fullscreen") == 1) {
            fullscreenSwitch.setChecked(true);
        } else {
            fullscreenSwitch.setChecked(false);
        }

        if (Util.retrieveIntFromSharedPrefrence(SettingsActivity.this, "Scroll") == 1) {
            actionbarScrollSwitch.setChecked(true);
        } else {
            actionbarScrollSwitch.setChecked(false);
        }


        Log.d(TAG, "Check 4");
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "Check 6");
                // Stores the number at the spinner's position in textSize, not the label shown, so
                // the lookup in onCreate can find it again.
                Util.storeIntIntoSharedPrefrence(SettingsActivity.this, "TextSize", getResources().getIntArray(R.array.textSize)[textSizeSpinner.getSelectedItemPosition()]);
                if (fullscreenSwitch.isChecked()) {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    Util.storeIntIntoSharedPrefrence(SettingsActivity.this, "Fullscreen", 1);
                } else {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                    Util.storeIntIntoSharedPrefrence(SettingsActivity.this, "Fullscreen", 0);
                }

                if (actionbarScrollSwitch.isChecked()) {
                    Util.storeIntIntoSharedPrefrence(SettingsActivity.this, "Scroll", 1);
                } else {
                    Util.storeIntIntoSharedPrefrence(SettingsActivity.this, "Scroll", 0);
                }
                // The application context is used so the toast can outlive this activity, which
                // finishes right after.
                Toast.makeText(getApplicationContext(), "Settings saved", Toast.LENGTH_SHORT).show();
                finish();
            }
        });

        Log.d(TAG, "Check 5");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            // Returning true consumes the back-arrow event so the superclass does not handle it as
            // well.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
