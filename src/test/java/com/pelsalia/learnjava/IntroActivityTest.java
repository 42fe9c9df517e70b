/*
 * Checks the first-run intro: the order of its slides, skip and done both leading to the splash,
 * and the last slide's text size and fullscreen controls. It also checks that later launches pass
 * straight to the splash, carrying any incoming view URL. Each slide is a fragment whose
 * layoutResId argument names the layout it shows.
 */
package com.pelsalia.learnjava;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.WindowManager;
import android.widget.Spinner;
import android.widget.Switch;

import com.pelsalia.learnjava.activity.IntroActivity;
import com.pelsalia.learnjava.activity.SplashActivity;
import com.pelsalia.learnjava.utils.StaticValues;
import com.pelsalia.learnjava.utils.Util;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IntroActivityTest extends AppTest {

    @Test
    public void firstLaunchShowsTheSevenSlidesAndSkipOpensTheSplash() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        List<Integer> layouts = new ArrayList<>();
        // Reads each slide's layout id from its arguments. The expected order puts layouts 5 and 6
        // before 4, so slide order does not follow the numbers in the layout names.
        for (Fragment slide : intro.getSlides()) {
            layouts.add(slide.getArguments().getInt("layoutResId"));
        }
        assertEquals(Arrays.asList(R.layout.intro_layout_1, R.layout.intro_layout_2, R.layout.intro_layout_3,
                R.layout.intro_layout_5, R.layout.intro_layout_6, R.layout.intro_layout_4, R.layout.intro_layout_7), layouts);
        assertTrue(texts(intro).contains("SKIP"));

        intro.findViewById(R.id.skip).performClick();
        nextStarted(intro, SplashActivity.class);
        assertTrue(intro.isFinishing());
    }

    @Test
    public void lastSlideSavesTextSizeAndFullscreenAndDoneStoresThemAndOpensTheSplash() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        // The seventh slide (index 6) holds the spinner and the switch. idle lets its view be
        // created before it is searched.
        intro.getPager().setCurrentItem(6, false);
        idle();
        View slide = intro.getSlides().get(6).getView();
        Spinner textSize = slide.findViewById(R.id.textsize_spinner);
        Switch fullscreen = slide.findViewById(R.id.fullscreen_switch);
        // With no text size stored, the spinner starts at position 3.
        assertEquals(3, textSize.getSelectedItemPosition());

        textSize.setSelection(5);
        fullscreen.setChecked(true);
        slide.findViewById(R.id.save_button).performClick();
        // Save stores spinner position 5 as text size 130 and the switch as 1. It also applies the
        // fullscreen window flag right away.
        assertEquals(130, Util.retrieveIntFromSharedPrefrence(context, "TextSize"));
        assertEquals(1, Util.retrieveIntFromSharedPrefrence(context, "Fullscreen"));
        assertTrue((intro.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        textSize.setSelection(0);
        fullscreen.setChecked(false);
        // Done saves the slide's current choices as well, so position 0 gives 70 and the switch
        // gives 0, replacing what Save stored. Then it opens the splash.
        intro.findViewById(com.github.paolorotolo.appintro.R.id.done).performClick();
        assertEquals(70, Util.retrieveIntFromSharedPrefrence(context, "TextSize"));
        assertEquals(0, Util.retrieveIntFromSharedPrefrence(context, "Fullscreen"));
        nextStarted(intro, SplashActivity.class);
    }

    @Test
    public void laterLaunchesGoStraightToTheSplashWithAnyArticleUrl() {
        // Storing false under firstStartKey marks the intro as already seen, so setup hands over
        // to the splash and finishes.
        Util.storeBooleanInSharedPref(context, StaticValues.firstStartKey, false);
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        // A plain launch passes no INTENTURI extra.
        assertNull(nextStarted(intro, SplashActivity.class).getStringExtra("INTENTURI"));
        assertTrue(intro.isFinishing());

        // A VIEW intent for an article URL under base_url is handed on unchanged as INTENTURI.
        String url = context.getString(R.string.base_url) + "primitive-types";
        intro = Robolectric.buildActivity(IntroActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(url))).setup().get();
        assertEquals(url, nextStarted(intro, SplashActivity.class).getStringExtra("INTENTURI"));
    }
}
