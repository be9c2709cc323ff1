/*
 * Robolectric tests for two helpers in this package. The first is ToastUtil's suppression of
 * repeated toast text; the second is BitmapLoader's density scaling when decoding a drawable.
 * ToastUtil keeps its state in static fields that outlive a single test in the same JVM, so they
 * are cleared by reflection before each test.
 */
package com.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.res.Resources;

import com.pridatra.pokerhelper.R;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToastAndBitmapTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void resetToastUtil() throws Exception {
        // These names must match ToastUtil's private static fields exactly; a renamed field makes
        // getDeclaredField throw and fails every test here.
        for (String name : new String[] {"toast", "lastText", "lastShowTime", "now"}) {
            Field field = ToastUtil.class.getDeclaredField(name);
            field.setAccessible(true);
            // long fields go back to 0 and all others to null, the state of a freshly loaded
            // class.
            field.set(null, field.getType() == long.class ? (Object) 0L : null);
        }
    }

    @Test
    public void sameTextIsShownAgainOnlyAfterItsDurationAndNewTextAtOnce() throws Exception {
        // "first" and the first "again" are new text and show at once; the second "again" falls
        // within its 200 ms, so the count is 2.
        ToastUtil.showToast(context, "first", 200);
        ToastUtil.showToast(context, "again", 200);
        ToastUtil.showToast(context, "again", 200);
        assertEquals(2, ShadowToast.shownToastCount());
        // After 250 ms the 200 ms duration has passed, so the same text shows again and the count
        // reaches 3.
        Thread.sleep(250);
        ToastUtil.showToast(context, "again", 200);
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals("again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void aboveHdpiOnlyRequestsNotPreferringBiggerAreDensityScaledAndNoIdGivesNoBitmap() {
        Resources res = context.getResources();
        // The 48 px mdpi drawable stays 48 px, or is scaled 3x to xxhdpi.
        assertEquals(48, BitmapLoader.decodeBitmap(res, R.drawable.poker_starts_appicon).getWidth());
        // With the arguments false, true, the width is scaled by xxhdpi's factor: 48 * 3 = 144.
        // The two-argument call keeps 48.
        assertEquals(144, BitmapLoader.decodeBitmap(res, R.drawable.poker_starts_appicon, false, true).getWidth());
        // Resource id 0 yields null rather than an exception.
        assertNull(BitmapLoader.decodeBitmap(res, 0));
    }
}
