/*
 * Checks that the settings screen loads the stored text size, stores new choices on save, and that
 * a web view screen then applies them. Those choices are text zoom, the fullscreen flag, and an
 * action bar that hides on an upward scroll and shows on a downward one.
 */
package com.pelsalia.learnjava;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.WindowManager;
import android.widget.Spinner;
import android.widget.Switch;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ObservableWebView;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.pelsalia.learnjava.activity.SettingsActivity;
import com.pelsalia.learnjava.activity.VisitUsWebview;
import com.pelsalia.learnjava.utils.Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class SettingsActivityTest extends AppTest {

    @Test
    public void savedChoicesAreStoredAndThenApplied() {
        // A stored 115 selects spinner position 4, and position 5 is saved as 130.
        Util.storeIntIntoSharedPrefrence(context, "TextSize", 115);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Spinner textSize = settings.findViewById(R.id.textsize_spinner);
        assertEquals(4, textSize.getSelectedItemPosition());
        assertFalse(((Switch) settings.findViewById(R.id.fullscreen_switch)).isChecked());

        textSize.setSelection(5);
        ((Switch) settings.findViewById(R.id.fullscreen_switch)).setChecked(true);
        ((Switch) settings.findViewById(R.id.actionbar_scroll_switch)).setChecked(true);
        // Save writes TextSize, Fullscreen and Scroll as ints, with 1 for on, shows a toast and
        // finishes the screen.
        settings.findViewById(R.id.save_button).performClick();
        assertEquals(130, Util.retrieveIntFromSharedPrefrence(context, "TextSize"));
        assertEquals(1, Util.retrieveIntFromSharedPrefrence(context, "Fullscreen"));
        assertEquals(1, Util.retrieveIntFromSharedPrefrence(context, "Scroll"));
        assertEquals("Settings saved", ShadowToast.getTextOfLatestToast());
        assertTrue(settings.isFinishing());

        Intent intent = new Intent(context, VisitUsWebview.class).putExtra("URL", "https://tutorials.example/");
        VisitUsWebview visit = Robolectric.buildActivity(VisitUsWebview.class, intent).setup().get();
        ObservableWebView web = visit.findViewById(R.id.webview);
        // The stored text size becomes the WebView's text zoom percentage.
        assertEquals(130, web.getSettings().getTextZoom());
        assertTrue((visit.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // The scroll callbacks are read from the ObservableWebView's private mCallbacks field by
        // reflection, so scroll ends can be fed in without touch events. This breaks if the
        // library renames that field.
        ObservableScrollViewCallbacks scrolling = ReflectionHelpers.getField(web, "mCallbacks");
        scrolling.onUpOrCancelMotionEvent(ScrollState.UP);
        assertFalse(visit.getSupportActionBar().isShowing());
        scrolling.onUpOrCancelMotionEvent(ScrollState.DOWN);
        assertTrue(visit.getSupportActionBar().isShowing());
    }
}
