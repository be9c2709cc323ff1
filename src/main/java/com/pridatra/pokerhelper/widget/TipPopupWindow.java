/*
 * A small popup showing one string resource. The static show builds it and places it relative to
 * an anchor view. It is focusable and dismisses on an outside touch, and the transparent
 * background leaves the inflated layout to supply its look.
 */
package com.pridatra.pokerhelper.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.StringRes;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pridatra.pokerhelper.R;

/**
 * 提示弹窗
 */
public class TipPopupWindow extends PopupWindow {
    private Context context;

    /**
     * @param context  上下文
     * @param anchor   目标锚点控件
     * @param tvStrRes 提示文字资源id
     */
    public static void show(Context context, View anchor, @StringRes int tvStrRes) {
        TipPopupWindow popupWindow = new TipPopupWindow(context, tvStrRes);
        // showAsDropDown offsets from the anchor's bottom-left corner. Shifting right by half the
        // width and up by half the height puts the popup's corner at the anchor's centre; a 48x48
        // anchor gives offsets (24, -24).
        popupWindow.showAsDropDown(anchor, anchor.getWidth() / 2, -(anchor.getHeight() / 2));
    }

    /**
     * 构造方法
     *
     * @param context  context
     * @param tvStrRes 提示文字资源id
     */
    public TipPopupWindow(Context context, int tvStrRes) {
        super(context);
        initView(context, tvStrRes);
    }

    /**
     * initView
     *
     * @param context  context
     * @param tvStrRes 提示文字资源id
     */
    private void initView(Context context, int tvStrRes) {
        this.context = context;
        View contentView = View.inflate(this.context, R.layout.window_tip, null);
        TextView textView = (TextView) contentView.findViewById(R.id.text_tip);
        textView.setText(tvStrRes);
        setContentView(contentView);
        // Fully transparent, so only the content layout's own background is visible.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setTouchable(true);
        setOutsideTouchable(true);
        setFocusable(true);
        // Wrap-content sizing makes the popup fit the tip text.
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
    }
    
}
