/*
 * Checks at startup, off the main thread, that the app's own signing certificate hashes to one of
 * several expected values, and ends the process if none match. Every member and class name is kept
 * as a Base64 string, decoded by decode and passed to reflective helpers. Those helpers return
 * null instead of throwing, so a failure surfaces later as an exception inside isSignatureValid,
 * which counts as a pass. The certificate bytes go through computeDigest and toHex to give a
 * lowercase hex string for comparison. showTamperDialog builds and shows an alert dialog through
 * the same reflective path.
 */
package com.pridatra.pokerhelper.calc;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Base64;

import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class AntiRepackingHelper {

    public static final String TAG = "AntiRepackingHelper";
    private static final String BUILDER_CLASS_NAME = "";
    private static final String SET_TITLE_METHOD = "";
    private static final String SET_POSITIVE_BUTTON_METHOD = "";
    private static final String SET_DISMISS_LISTENER_METHOD = "";
    private static final String CREATE_METHOD = "";
    private static final String GET_WINDOW_METHOD = "";
    private static final String SET_BACKGROUND_METHOD = "";
    private static final String SHOW_METHOD = "";
    private static final String GET_PACKAGE_MANAGER_METHOD = "";
    private static final String GET_PACKAGE_NAME_METHOD = "";
    private static final String GET_PACKAGE_INFO_METHOD = "";
    private static final String SIGNATURES_FIELD = "";
    private static final String TO_BYTE_ARRAY_METHOD = "";
    private static final String SIGNATURE_DIGEST = "";

    /**
     * Runs isSignatureValid on an AsyncTask worker; onPostExecute then runs on the main thread.
     * The result is autoboxed from a primitive, so it is never null. False calls System.exit(-1)
     * and true does nothing.
     */
    public static void startIntegrityCheck(final Context context) {
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                return isSignatureValid(context);
            }

            @Override
            protected void onPostExecute(Boolean result) {
                if (!result) {
                    System.exit(-1);
                }
            }
        }.execute();
    }

    /**
     * Each builder call is looked up by a decoded name with an exact parameter type, such as int
     * for resource ids. A lookup that does not match returns null silently, so that step is
     * skipped.
     */
    private static void showTamperDialog(final Context context) {
        Object builder = newInstanceByName(decode(BUILDER_CLASS_NAME), new Class[]{}, new Object[]{});
        invokeMethodWithArg(builder, decode(SET_TITLE_METHOD), android.R.string.dialog_alert_title, int.class);
        invokeMethodWithArg(builder, decode(""), getLocalizedMessage(context), CharSequence.class);
        invokeMethodWithTwoArgs(builder, decode(SET_POSITIVE_BUTTON_METHOD), android.R.string.ok, int.class, null, DialogInterface.OnClickListener.class);
        // On dismissal, finishes the host only when the context is an Activity. For any other
        // context, dismissing the dialog has no further effect.
        DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        };
        invokeMethodWithArg(builder, decode(SET_DISMISS_LISTENER_METHOD), dismissListener, DialogInterface.OnDismissListener.class);
        Object dialog = invokeMethod(builder, decode(CREATE_METHOD));
        Object window = invokeMethod(dialog, decode(GET_WINDOW_METHOD));
        // Passes the framework's transparent colour resource id as an int to the window's
        // background setter.
        invokeMethodWithArg(window, decode(SET_BACKGROUND_METHOD), android.R.color.transparent, int.class);
        invokeMethod(dialog, decode(SHOW_METHOD));
    }

    // 通过反射读取本应用签名并比对其摘要；出现异常时视为校验通过
    private static boolean isSignatureValid(Context context) {
        try {
            Object packageManager = invokeMethod(context, decode(GET_PACKAGE_MANAGER_METHOD));
            String packageName = (String) invokeMethod(context, decode(GET_PACKAGE_NAME_METHOD));
            // Asks the package manager for this app's own package info, with the int flag 64 as
            // the second argument.
            Object packageInfo = invokeMethodWithTwoArgs(packageManager, decode(GET_PACKAGE_INFO_METHOD), packageName, String.class, 64, int.class);
            Object[] signatures = (Object[]) getFieldValue(packageInfo, decode(SIGNATURES_FIELD));
            // Only the first signature entry is hashed. A null or empty signatures array throws
            // here, and the catch below turns that into a pass.
            byte[] certBytes = (byte[]) invokeMethod(signatures[0], decode(TO_BYTE_ARRAY_METHOD));
            // If computeDigest cannot get the algorithm it returns null, and toHex passes that
            // null on. The equals call then throws NullPointerException, which is caught, so the
            // check passes.
            String signatureHex = digestHex(certBytes);
            // Succeeds when the hex digest equals any one of the three decoded expected strings.
            return signatureHex.equals(decode(SIGNATURE_DIGEST)) ||
                   signatureHex.equals(decode("")) ||
                   signatureHex.equals(decode(""));
        } catch (Exception ignored) {}
        return true;
    }

    /**
     * Decodes with Base64.DEFAULT and builds the String with the platform default charset.
     * Malformed Base64 makes Base64.decode throw IllegalArgumentException.
     */
    private static final String decode(String base64) {
        byte[] data = Base64.decode(base64, Base64.DEFAULT);
        return new String(data);
    }

    /**
     * Picks one of two decoded messages by comparing the default locale's language code, ignoring
     * case.
     */
    private static String getLocalizedMessage(Context context) {
        Locale locale = Locale.getDefault();
        String lang = locale.getLanguage();
        if (lang.equalsIgnoreCase("")) {
            return decode("");
        } else {
            return decode("");
        }
    }

    /**
     * obj must be non-null: getClass runs before the try block, so a null target throws
     * NullPointerException to the caller. Only public methods are found, and any reflective
     * failure returns null.
     */
    private static Object invokeMethod(Object obj, String name) {
        Class<?> cls = obj.getClass();
        try {
            return cls.getMethod(name).invoke(obj);
        } catch (Exception e) {
            return null;
        }
    }

    private static Object invokeMethodWithArg(Object obj, String name, Object arg, Class<? extends Object> argClass) {
        Class<?> cls = obj.getClass();
        try {
            return cls.getMethod(name, argClass).invoke(obj, arg);
        } catch (Exception e) {
            return null;
        }
    }

    private static Object invokeMethodWithTwoArgs(Object obj, String name, Object arg1, Class<? extends Object> argClass1, Object arg2, Class<? extends Object> argClass2) {
        Class<?> cls = obj.getClass();
        try {
            return cls.getMethod(name, argClass1, argClass2).invoke(obj, arg1, arg2);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Only public fields are reachable through getField. A missing field or access failure returns
     * null.
     */
    private static Object getFieldValue(Object obj, String fieldName) {
        try {
            Field field = obj.getClass().getField(fieldName);
            return field.get(obj);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Uses the public constructor matching paramClasses. A missing class, constructor or a
     * throwing constructor all yield null.
     */
    private static Object newInstanceByName(String className, Class<?>[] paramClasses, Object[] args) {
        Object instance = null;
        try {
            Class<?> cls = Class.forName(className);
            instance = cls.getConstructor(paramClasses).newInstance(args);
        } catch (Exception e) {
            instance = null;
        }
        return instance;
    }

    private static String digestHex(byte[] input) {
        byte[] digest = computeDigest(input);
        return toHex(digest);
    }

    /**
     * Each byte becomes two lowercase hex characters, high nibble first. Masking after the shift
     * handles negative bytes: b = -1 (0xFF) gives (b >> 4) & 0xF = 15 and b & 0xF = 15, so "ff",
     * and 0x0A gives "0a".
     */
    private static String toHex(byte[] data) {
        if (data == null) {
            return null;
        }
        char[] hex = "0123456789abcdef".toCharArray();
        StringBuilder builder = new StringBuilder(data.length * 2);
        for (byte b : data) {
            builder.append(hex[(b >> 4) & 0xF]).append(hex[b & 0xF]);
        }
        return builder.toString();
    }

    /**
     * If the named algorithm is unavailable, the exception is swallowed and null is returned
     * instead of a digest.
     */
    private static byte[] computeDigest(byte[] input) {
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("");
        } catch (NoSuchAlgorithmException ignored) {}
        if (digest != null) {
            digest.update(input);
            return digest.digest();
        }
        return null;
    }
}
