/*
 * Checks, requests and reports on the runtime permissions in PERMISSIONS for an activity.
 * requestMissingPermissions asks only for those not yet granted. The activity passes the matching
 * result to onRequestResult, which shows a prompt pointing to app settings when anything was
 * refused. Before Android M every permission counts as granted.
 */
package com.pridatra.pokerhelper.calc;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import com.pridatra.pokerhelper.R;
import com.pridatra.pokerhelper.widget.PromptDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionHelper {
    public static final int REQUEST_CODE = 10;
    /**
     * Mutable list; requestMissingPermissions checks every entry in it.
     */
    public static final List<String> PERMISSIONS = new ArrayList<>(Arrays.asList(
            Manifest.permission.READ_PHONE_STATE));

    /**
     * Returns true only when a system request was started. False means nothing was missing,
     * including on versions before M, where nothing is checked.
     */
    public static boolean requestMissingPermissions(final Activity activity) {
        List<String> permissionsToBeGranted = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : PERMISSIONS) {
                if (ActivityCompat.checkSelfPermission(activity, permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    permissionsToBeGranted.add(permission);
                }
            }
        }

        if (permissionsToBeGranted.size() > 0) {
            ActivityCompat.requestPermissions(activity,
                    permissionsToBeGranted.toArray(new String[permissionsToBeGranted.size()]),
                    REQUEST_CODE);
            return true;
        }
        return false;
    }

    public static boolean onRequestResult(final Activity activity,
                                          int requestCode, String[] permissions,
                                          int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE:
                // The first refusal shows the prompt and returns false; the remaining results are
                // not examined.
                for (int i : grantResults) {
                    if (i != PackageManager.PERMISSION_GRANTED) {
                        PromptDialog builder = new PromptDialog(activity, false);
                        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Either button finishes the activity; the positive one first
                                // opens this app's settings page in a new task, so the user can
                                // grant the permission there.
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    Intent mIntent = new Intent();
                                    mIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                                    mIntent.setData(uri);
                                    activity.startActivity(mIntent);
                                }
                                activity.finish();
                                dialog.dismiss();
                            }
                        };
                        builder.setOnButtonClickListener(listener);
                        builder.setTitle(R.string.permission_need);
                        builder.setMessage(activity.getString(R.string.permission_request));
                        builder.setNegativeText(R.string.cancel);
                        builder.setPositiveText(activity.getString(R.string.permission_grant));
                        builder.show();
                        return false;
                    }
                }
                // A dismissed prompt answers with no results: nothing was granted.
                return grantResults.length > 0;
            // Results for other request codes belong to other callers and give false.
            default:
                return false;
        }
    }

    /**
     * Calls the framework check directly, which runs only on M and later.
     */
    public static boolean hasPermission(Activity activity, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }
        return true;
    }

    /**
     * Uses REQUEST_CODE, so the activity can pass the result to onRequestResult, where a refusal
     * shows the same prompt.
     */
    public static void requestPermission(Activity activity, String permission) {
        ActivityCompat.requestPermissions(activity,
                new String[]{permission},
                REQUEST_CODE);
    }
}
