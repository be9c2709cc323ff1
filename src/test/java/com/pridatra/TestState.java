package com.pridatra;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

/**
 * Robolectric keeps static state between tests of one JVM: this puts the program's singletons
 * back as a fresh process would have them.
 */
public class TestState {

    public static void reset() {
        try {
            Constructor<?> core = Class.forName("com.pridatra.common.Core").getDeclaredConstructor();
            core.setAccessible(true);
            set("com.pridatra.common.Core", "instance", core.newInstance());
            set("com.pridatra.common.ServiceClient", "fetcher", null);
            set("com.pridatra.poker.PokerRecognitionManager", "instance", null);
            set("com.pridatra.poker.capture.CaptureManager", "instance", null);
            set("com.pridatra.poker.capture.RecognizerManager", "instance", null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void set(String className, String field, Object value) throws Exception {
        Field f = Class.forName(className).getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }
}
