/*
 * An ImageView whose measured height follows the drawable's aspect ratio at the width it is
 * offered. Without a drawable it measures like a normal ImageView.
 */
package com.pridatra.pokerhelper.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * ImageView 实现根据内容自动调节宽高
 */
public class ResizableImageView extends ImageView {

    public ResizableImageView(Context context) {
        super(context);
    }

    public ResizableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();

        if (d != null) {
            //等比缩放的公式
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            // Uses the offered size as the width whatever the spec mode, and rounds height up. For
            // example, width 300 with a 200x100 drawable gives 300 × 100 / 200 = 150.
            int height = (int) Math.ceil((float) width * d.getIntrinsicHeight() / d.getIntrinsicWidth());
            setMeasuredDimension(width, height);
        } else
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }


}
