/*
 * Runs a seven-slide onboarding flow the first time the app starts, then hands control to
 * SplashActivity. On later launches it skips the slides and goes straight to SplashActivity. If
 * the launch intent carries a data URI, that URI is forwarded as the INTENTURI extra. The global
 * StaticValues.ACTION is set from the intent so that later screens know whether this was a URL
 * launch. Finishing the slides saves the text size and fullscreen choices read from
 * IntroFragment's static views.
 */
package com.pelsalia.learnjava.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.WindowManager;

import com.github.paolorotolo.appintro.AppIntro;
import com.pelsalia.learnjava.R;
import com.pelsalia.learnjava.fragments.IntroFragment;
import com.pelsalia.learnjava.utils.StaticValues;
import com.pelsalia.learnjava.utils.Util;

public class IntroActivity extends AppIntro {

    /**
     * Filled from shared preferences in init; when no value is stored it defaults to true, so the
     * slides are shown.
     */
    boolean isFirstStart = true;

    String TAG = "IntroActivity";

    @Override
    public void init(Bundle savedInstanceState) {
        addSlide(IntroFragment.newInstance(R.layout.intro_layout_1));
        addSlide(IntroFragment.newInstance(R.layout.intro_layout_2));
        addSlide(IntroFragment.newInstance(R.layout.intro_layout_3));
        addSlide(IntroFragment.newInstance(R.layout.intro_layout_5));
        addSlide(IntroFragment.newInstance(R.layout.intro_layout_6));
        addSlide(IntroFragment.newInstance(R.layout.intro_layout_4));
        addSlide(IntroFragment.newInstance(R.layout.intro_layout_7));
        isFirstStart = Util.retrieveBooleanInSharedPref(getApplicationContext(), StaticValues.firstStartKey, true);
        // A non-null data URI marks a link launch (URL_LOADING); otherwise the launch is
        // NORMAL_LOADING.
        Uri intentUri = getIntent().getData();
        if (intentUri != null)
            StaticValues.ACTION = StaticValues.ACTIONS.URL_LOADING;
        else StaticValues.ACTION = StaticValues.ACTIONS.NORMAL_LOADING;
        Log.d(TAG, "isFirstStart : " + isFirstStart);
        if (isFirstStart) {
            // Notifications are turned on by default when the intro is shown.
            Util.storeBooleanInSharedPref(getApplicationContext(), StaticValues.notificationEnabledKey, true);
        } else {

            // finish() in these branches does not return from init, so the styling calls below
            // still run on the closing activity.
            if (StaticValues.ACTION == StaticValues.ACTIONS.NORMAL_LOADING) {
                Log.d(TAG, "Normal Loading");
                callSplashActivity();
            } else if (StaticValues.ACTION == StaticValues.ACTIONS.URL_LOADING) {
                Log.d(TAG, "URL Loading");
                Log.d(TAG, "intentUri not null");
                // Unlike callSplashActivity, this path passes the launch URI to the splash screen
                // as a string.
                Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
                intent.putExtra("INTENTURI", intentUri.toString());
                startActivity(intent);
                finish();
            }
        }
        setBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        setSeparatorColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        // With the skip button hidden and the progress button disabled, the Done button enabled in
        // onSlideChanged is the only way forward to onDonePressed.
        showSkipButton(false);
        setProgressButtonEnabled(false);
        setVibrate(false);
    }

    @Override
    public void onSkipPressed() {

    }

    @Override
    public void onDonePressed() {
        // Store the chosen text size and fullscreen setting, then continue to the app.
        Util.storeIntIntoSharedPrefrence(this, "TextSize", getResources().getIntArray(R.array.textSize)[IntroFragment.textSizeSpinner.getSelectedItemPosition()]);
        // Besides saving the choice (1 or 0), each branch applies it to this window right away by
        // swapping the full-screen and force-not-full-screen flags.
        if (IntroFragment.fullscreenSwitch.isChecked()) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            Util.storeIntIntoSharedPrefrence(this, "Fullscreen", 1);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            Util.storeIntIntoSharedPrefrence(this, "Fullscreen", 0);
        }
        callSplashActivity();
    }

    /**
     * Starts the splash screen without extras and removes this activity from the back stack.
     */
    void callSplashActivity() {
        Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
        startActivity(intent);
        finish();

    }

    @Override
    public void onSlideChanged() {

        // Done becomes visible after the first slide change and stays enabled from then on.
        showDoneButton(true);
    }


    @Override
    public void onNextPressed() {
    }
}
