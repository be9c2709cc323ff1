/*
 * A dialog with an optional title, message and up to three buttons, built from one fixed layout.
 * Each setter makes its part visible; button setters also register the dialog as that button's
 * click handler. onClick maps the clicked id to the matching DialogInterface button constant and
 * passes it to the listener from setOnButtonClickListener. onClick never dismisses, and back
 * presses and outside touches are ignored, so the dialog stays open until code dismisses it.
 */
package com.pridatra.pokerhelper.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pridatra.pokerhelper.R;

/**
 * 公共弹出框
 */
public class PromptDialog extends Dialog implements View.OnClickListener{
    /**
     * Receives this dialog and BUTTON_NEUTRAL, BUTTON_NEGATIVE or BUTTON_POSITIVE. While it is
     * null, button clicks do nothing.
     */
    private OnClickListener clickListener;
    private TextView titleView, messageView;

    public PromptDialog(@NonNull Context context, boolean overlay) {
        super(context);
        // Must come before setContentView, because window features cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.prompt_dialog_layout);
        setCanceledOnTouchOutside(false);

        // With overlay true, the window becomes a system-level window that can appear outside an
        // activity. From Android O, TYPE_APPLICATION_OVERLAY is the type allowed for this, and
        // both types need the draw-over-other-apps permission.
        if (overlay)
            getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);

        titleView = findViewById(R.id.title);
        messageView = findViewById(R.id.prompt_txt);
    }

    public void setOnButtonClickListener(OnClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only buttons whose setter has run get this listener, so only those ids arrive here.
        if (id == R.id.neutral_txt) {
            if (clickListener != null) clickListener.onClick(this, DialogInterface.BUTTON_NEUTRAL);
        } else if (id == R.id.negative_txt) {
            if (clickListener != null) clickListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
        } else if (id == R.id.positive_txt) {
            if (clickListener != null) clickListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
        }
    }

    @Override
    public void setTitle(@StringRes int titleRes) {
        // Fills the layout's own title view, since FEATURE_NO_TITLE removed the window's title
        // bar.
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(titleRes);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
    }

    public void setMessage(@StringRes int messageRes) {
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(messageRes);
    }

    public void setMessage(CharSequence message) {
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(message);
    }

    public void setNeutralText(@StringRes int res) {
        prepareNeutralButton().setText(res);
    }

    public void setNeutralText(CharSequence text) {
        prepareNeutralButton().setText(text);
    }

    /**
     * Shows the button's container and attaches this dialog as its listener. Calling a setter
     * again only resets the text and listener.
     */
    private TextView prepareNeutralButton() {
        findViewById(R.id.neutral_btn_layout).setVisibility(View.VISIBLE);
        TextView neutralButton = findViewById(R.id.neutral_txt);
        neutralButton.setOnClickListener(this);
        return neutralButton;
    }

    public void setNegativeText(@StringRes int res) {
        prepareNegativeButton().setText(res);
    }

    public void setNegativeText(CharSequence text) {
        prepareNegativeButton().setText(text);
    }

    private TextView prepareNegativeButton() {
        findViewById(R.id.negative_btn_layout).setVisibility(View.VISIBLE);
        TextView negativeButton = findViewById(R.id.negative_txt);
        negativeButton.setOnClickListener(this);
        return negativeButton;
    }

    public void setPositiveText(@StringRes int res) {
        preparePositiveButton().setText(res);
    }

    public void setPositiveText(CharSequence text) {
        preparePositiveButton().setText(text);
    }

    private TextView preparePositiveButton() {
        findViewById(R.id.positive_btn_layout).setVisibility(View.VISIBLE);
        TextView positiveButton = findViewById(R.id.positive_txt);
        positiveButton.setOnClickListener(this);
        return positiveButton;
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * 不响应返回键
     */
    @Override
    public void onBackPressed() {
    }

}
