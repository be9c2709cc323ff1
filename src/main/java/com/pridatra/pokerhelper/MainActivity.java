/*
 * Hosts the calculator screen and runs a fixed start-up sequence. On a fresh start it adds
 * CalculatorFragment, then starts the integrity check. It next asks for any missing permissions
 * and, once that step lets it go on, asks the user for screen capture. A granted capture comes
 * back through onActivityResult, and its result Intent goes to the engine through
 * PokerManagerClient.
 */
package com.pridatra.pokerhelper;

import android.app.Activity;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.pridatra.pokerhelper.calc.AntiRepackingHelper;
import com.pridatra.pokerhelper.calc.PermissionHelper;
import com.pridatra.pokerhelper.ui.CalculatorFragment;

/**
 * The launcher: the calculator screen. It asks for the permissions it needs, then for screen
 * capture, whose grant goes to the engine.
 */
public class MainActivity extends FragmentActivity {

    public static final int REQUEST_SCREEN_CAPTURE = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start: after recreation the fragment manager restores CalculatorFragment
        // itself, and replacing it again would throw that state away.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new CalculatorFragment())
                    .commit();
        }
        AntiRepackingHelper.startIntegrityCheck(this);
        // When requestMissingPermissions returns false, the capture dialog opens at once;
        // otherwise it opens only from onRequestPermissionsResult.
        if (!PermissionHelper.requestMissingPermissions(this)) {
            requestScreenCapture();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The capture dialog follows only when PermissionHelper.onRequestResult returns true for
        // this answer.
        if (PermissionHelper.onRequestResult(this, requestCode, permissions, grantResults)) {
            requestScreenCapture();
        }
    }

    private void requestScreenCapture() {
        MediaProjectionManager manager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
        startActivityForResult(manager.createScreenCaptureIntent(), REQUEST_SCREEN_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A denied or cancelled capture dialog, or any other request code, sends nothing to the
        // engine.
        if (requestCode == REQUEST_SCREEN_CAPTURE && resultCode == Activity.RESULT_OK) {
            PokerManagerClient.getInstance().setIntent(data);
        }
    }
}
