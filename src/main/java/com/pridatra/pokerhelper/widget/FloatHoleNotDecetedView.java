/*
 * A vertical container whose content is entirely the float_hole_not_detected layout, inflated into
 * itself by each constructor; it adds no behaviour of its own.
 */
package com.pridatra.pokerhelper.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.pridatra.pokerhelper.R;

public class FloatHoleNotDecetedView extends LinearLayout {

  public FloatHoleNotDecetedView(Context context) {
    super(context);
    initViews();
  }

  public FloatHoleNotDecetedView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  public FloatHoleNotDecetedView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews();
  }

  private void initViews() {
    setOrientation(VERTICAL);

    // Passing this as the root attaches the inflated views directly as its children.
    inflate(getContext(), R.layout.float_hole_not_detected, this);
  }
}
