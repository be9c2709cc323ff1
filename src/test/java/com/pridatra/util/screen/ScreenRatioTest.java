package com.pridatra.util.screen;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreenRatioTest {

    /**
     * Each call reconfigures the Robolectric device before reading the ratio, so one test can
     * assert several screen shapes in turn.
     */
    private static String ratioOf(String qualifiers) {
        RuntimeEnvironment.setQualifiers(qualifiers);
        return ScreenRatio.getScreenRatio(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theNearestRatioWinsInEitherOrientation() {
        // 2.1 lies 0.011 from 19:9 and 0.044 from 18.5:9.
        assertEquals("19:9", ratioOf("w2100dp-h1000dp-land-mdpi"));
        // The same sides in portrait give the same answer, so the ratio is expected as long side
        // over short.
        assertEquals("19:9", ratioOf("w1000dp-h2100dp-port-mdpi"));
        // 2.07 lies 0.041 from 19:9 and 0.014 from 18.5:9.
        assertEquals("18.5:9", ratioOf("w2070dp-h1000dp-land-mdpi"));
    }

    @Test
    public void ratiosBeyondTheListClampToItsEnds() {
        // 3000/1000 = 3.0 lies past 20:9 (2.22) and still maps to it.
        assertEquals("20:9", ratioOf("w3000dp-h1000dp-land-mdpi"));
        // A square screen (1.0) lies below 4:3 (1.33) and still maps to it.
        assertEquals("4:3", ratioOf("w1000dp-h1000dp-mdpi"));
    }
}
