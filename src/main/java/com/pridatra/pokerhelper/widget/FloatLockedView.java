/*
 * A full-screen overlay that slides in from the left edge once it is laid out and slides out again
 * on request. Taps on the blank area ask FloatWindowManager to hide the locked view. Taps on the
 * unlock text go to whatever listener setOnUnlockClickListener stored.
 */
package com.pridatra.pokerhelper.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.pridatra.pokerhelper.R;
import com.pridatra.pokerhelper.window.FloatWindowManager;

public class FloatLockedView extends FrameLayout {
    private View.OnClickListener unlockListener;
    private ObjectAnimator slideAnimator;

    public FloatLockedView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public FloatLockedView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public FloatLockedView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        View.inflate(getContext(), R.layout.float_locked, this);

        View layoutBlank = findViewById(R.id.layout_blank);
        layoutBlank.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FloatWindowManager.getInstance().hideLockedView();
            }
        });

        View textUnlock = findViewById(R.id.text_unlock);
        textUnlock.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, an unlock tap does nothing.
                if (unlockListener != null) {
                    unlockListener.onClick(v);
                }
            }
        });
    }

    public void setOnUnlockClickListener(OnClickListener unlockListener) {
        this.unlockListener = unlockListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Waits for the first pre-draw, because getWidth is still 0 before layout. The listener
        // removes itself so it runs once, and returning false skips that frame, so the view is
        // never drawn at its final spot before the animation starts at -width.
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                getViewTreeObserver().removeOnPreDrawListener(this);
                ObjectAnimator slideInAnimator = ObjectAnimator.ofFloat(FloatLockedView.this, "translationX",
                        -getWidth(), 0);
                slideInAnimator.setDuration(400);
                slideInAnimator.start();
                return false;
            }
        });
    }

    public void startSlideOut(Animator.AnimatorListener listener) {
        // A second call during a running slide-out is ignored, and its listener is never added or
        // notified.
        if (slideAnimator != null && slideAnimator.isRunning()) {
            return;
        }

        // Always starts from translation 0, whatever the current offset.
        slideAnimator = ObjectAnimator.ofFloat(FloatLockedView.this, "translationX",
                0, -getWidth());
        slideAnimator.setDuration(400);
        // The listener is how the caller learns the slide has finished.
        slideAnimator.addListener(listener);
        slideAnimator.start();
    }

    public WindowManager.LayoutParams getWindowLayoutParams() {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        layoutParams.format = PixelFormat.RGBA_8888;
        // Not focusable and not touch modal; with MATCH_PARENT and the no-limits flags, the window
        // spans the whole screen.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        return layoutParams;
    }
}
