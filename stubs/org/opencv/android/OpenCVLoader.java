// Stand-in for OpenCV's Android-only loader: loads the native library of the served JVM OpenCV
// package (org.openpnp:opencv) instead.
package org.opencv.android;

public class OpenCVLoader {

    private static boolean loaded;

    public static synchronized boolean initDebug() {
        if (!loaded) {
            try {
                nu.pattern.OpenCV.loadLocally();
                loaded = true;
            } catch (Throwable e) {
                return false;
            }
        }
        return true;
    }
}
