/*
 * Shows a draggable floating overlay with poker results from the CardMonitor singleton, and
 * registers itself for its callbacks only while attached to a window. Each callback puts its data
 * in a Message for the view's own Handler, after dropping any queued message of the same kind, so
 * the child views change only inside handleMessage. Every callback that posts a result also posts
 * MSG_SHOW_HUD, which makes the overlay visible and restarts a ten-second timer that hides it
 * again. The result rows, the text view and the preflop panel take turns being shown depending on
 * the message type. getWindowLayoutParams must run before any touch or move, because onTouch and
 * moveTo read and write the layoutParams it creates; dragged positions are saved in AppPreferences
 * and restored from there.
 */
package com.pridatra.pokerhelper.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridatra.common.util.Logger;
import com.pridatra.common.poker_defination.ActionResult;
import com.pridatra.common.poker_defination.HandRanking;
import com.pridatra.pokerhelper.AppPreferences;
import com.pridatra.pokerhelper.R;
import com.pridatra.pokerhelper.calc.CardMonitor;
import com.pridatra.pokerhelper.window.FloatWindowManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FloatHudView extends FrameLayout implements View.OnTouchListener, CardMonitor.CardMonitorListener {
    /**
     * Fixes both how many result rows initViews inflates and the most entries one MSG_SHOW_RESULTS
     * can display.
     */
    public static final int MAX_RESULT_COUNT = 3;
    public static final int MSG_UPDATE_LAYOUT = 0;
    public static final int MSG_SHOW_RESULTS = 1;
    public static final int MSG_HIDE_RESULTS = 2;
    public static final int MSG_NUTS = 3;
    public static final int MSG_TOP_RATE = 4;
    public static final int MSG_SHOW_TEXT = 7;
    public static final int MSG_SHOW_HUD = 5;
    public static final int MSG_HIDE_HUD = 6;
    public static final int MSG_SHOW_ACTION = 8;

    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;

    private View handView;

    private TextView nutsView;

    private LinearLayout container;
    private LinearLayout preflopHud;

    /**
     * Kept squared so onTouch can compare it against a squared drag distance without taking a
     * square root.
     */
    private int touchSlopSquared;
    private MessageHandler handler;
    /**
     * Row i is the view added at child index i of container, so list order and on-screen order
     * match.
     */
    private List<ResultRow> resultRows = null;
    private View hideButton;

    /**
     * Finger position at ACTION_DOWN or at the last applied move; startX/startY hold the window
     * position at that same moment.
     */
    private float downRawX;
    private float downRawY;
    private float startX;
    private float startY;
    private boolean dragging = false;

    /**
     * Reused buffer, refilled by readRealMetrics for the default placement and on every
     * ACTION_DOWN, then used to clamp drags to the screen.
     */
    private DisplayMetrics displayMetrics = new DisplayMetrics();

    public FloatHudView(@NonNull Context context) {
        this(context, null);
    }

    public FloatHudView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatHudView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.float_hud_panel, this);

        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

        handView = findViewById(R.id.hand_view);
        // A tap on the hand view opens the panel through FloatWindowManager; drags on the overlay
        // as a whole go through onTouch.
        handView.setOnClickListener(v -> FloatWindowManager.getInstance().showPanel());
        setOnTouchListener(this);

        hideButton = findViewById(R.id.btn_hide);
        // Hiding goes through the handler, like every other visibility change; handler is assigned
        // further down, before any click can happen.
        hideButton.setOnClickListener(v -> handler.sendEmptyMessage(MSG_HIDE_HUD));

        nutsView = (TextView) findViewById(R.id.nuts_view);

        container = (LinearLayout) findViewById(R.id.container);
        preflopHud = (LinearLayout) findViewById(R.id.preflop_hud);

        resultRows = new ArrayList<>(MAX_RESULT_COUNT);
        for (int i = 0; i < MAX_RESULT_COUNT; i++) {
            ResultRow row = new ResultRow();
            row.view = inflate(getContext(), R.layout.hud_result_view, null);
            row.nameText = (TextView) row.view.findViewById(R.id.txt_name);
            row.resultText = (TextView) row.view.findViewById(R.id.txt_result);
            resultRows.add(row);
            // Inserted at index i, so the result rows come before any children the container
            // already has from the layout.
            container.addView(row.view, i);
        }

        int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        touchSlopSquared = touchSlop * touchSlop;

        // Created without an explicit Looper, so messages run on the thread that constructed the
        // view.
        handler = new MessageHandler();
    }

    /**
     * Last content message handled; MSG_TOP_RATE reads it to decide whether to keep the action
     * rows. MSG_SHOW_HUD and MSG_UPDATE_LAYOUT never change it.
     */
    private int lastMessageType = -1;

    private class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_UPDATE_LAYOUT:
                    // Pushes the x/y written by moveTo to the window; the view must already be
                    // added to windowManager with layoutParams.
                    windowManager.updateViewLayout(FloatHudView.this, layoutParams);
                    break;

                case MSG_SHOW_RESULTS: {
                    lastMessageType = msg.what;
                    if (nutsView.getVisibility() != View.GONE) {
                        nutsView.setVisibility(View.GONE);
                    }
                    if (container.getVisibility() != View.VISIBLE) {
                        container.setVisibility(View.VISIBLE);
                    }
                    if (preflopHud.getVisibility() != View.GONE) {
                        preflopHud.setVisibility(View.GONE);
                    }

                    // Unchecked cast; onEquities fills obj with the list from buildRankPairs,
                    // already sorted in descending order.
                    List<Pair<String, Float>> list = (List<Pair<String, Float>>) msg.obj;
                    int i = 0;
                    for (i = 0; i < list.size() && i < MAX_RESULT_COUNT; i++) {
                        Pair<String, Float> pair = list.get(i);
                        ResultRow row = resultRows.get(i);
                        if (row.view.getVisibility() != View.VISIBLE) {
                            row.view.setVisibility(View.VISIBLE);
                        }

                        row.nameText.setText(pair.first);
                        float p = pair.second;
                        // Turns the fraction into a percent with two decimals, e.g. 0.123456 →
                        // 1234.56 → rounded 1235 → 12.35, shown as "12.35%".
                        p = Math.round(p * 100 * 100) / 100f;

                        row.resultText.setText(p + "%");
                    }
                    // Unused rows become INVISIBLE rather than GONE, so they keep their space; a
                    // one-entry list hides rows 1 and 2.
                    if (i < MAX_RESULT_COUNT) {
                        for (; i < MAX_RESULT_COUNT; i++) {
                            ResultRow row = resultRows.get(i);
                            if (row.view.getVisibility() != View.INVISIBLE) {
                                row.view.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                    break;
                }

                // Hides only the rows; the container and the other panels keep their current
                // visibility.
                case MSG_HIDE_RESULTS: {
                    lastMessageType = msg.what;
                    for (int i = 0; i < MAX_RESULT_COUNT; i++) {
                        ResultRow row = resultRows.get(i);
                        if (row.view.getVisibility() != View.INVISIBLE) {
                            row.view.setVisibility(View.INVISIBLE);
                        }
                    }
                    break;
                }

                case MSG_NUTS: {
                    lastMessageType = msg.what;
                    if (nutsView.getVisibility() != View.VISIBLE) {
                        nutsView.setVisibility(View.VISIBLE);
                    }
                    if (container.getVisibility() != View.GONE) {
                        container.setVisibility(View.GONE);
                    }
                    if (preflopHud.getVisibility() != View.GONE) {
                        preflopHud.setVisibility(View.GONE);
                    }
                    nutsView.setText(R.string.you_are_nuts);
                    break;
                }

                case MSG_TOP_RATE: {
                    // If no action advice was the last thing shown, its recommend and seldom rows
                    // are hidden so only the top-range value shows. After MSG_SHOW_ACTION they
                    // stay, and both appear together.
                    if (lastMessageType != FloatHudView.MSG_SHOW_ACTION) {
                        LinearLayout layoutRecommend = (LinearLayout) preflopHud
                                .findViewById(R.id.float_hud_preflop_recommend_layout);
                        LinearLayout layoutSeldom = (LinearLayout) preflopHud
                                .findViewById(R.id.float_hud_preflop_seldom_layout);

                        layoutRecommend.setVisibility(View.GONE);
                        layoutSeldom.setVisibility(View.GONE);
                    }

                    lastMessageType = msg.what;
                    if (preflopHud.getVisibility() != View.VISIBLE) {
                        preflopHud.setVisibility(View.VISIBLE);
                    }
                    if (nutsView.getVisibility() != View.GONE) {
                        nutsView.setVisibility(View.GONE);
                    }
                    if (container.getVisibility() != View.GONE) {
                        container.setVisibility(View.GONE);
                    }

                    Bundle bundle = msg.getData();

                    TextView rateValue = (TextView) preflopHud.findViewById(R.id.top_rate);
                    float rate = bundle.getFloat("top_rate");
                    // Same two-decimal percent as the result rows, e.g. 0.12345 → 1234.5 → 1235 →
                    // 12.35.
                    rate = Math.round(rate * 10000) / 100f;
                    rateValue.setText(getContext().getString(R.string.top_range_value, rate + "%"));
                    break;
                }

                case MSG_SHOW_HUD: {
                    if (FloatHudView.this.getVisibility() != View.VISIBLE) {
                        FloatHudView.this.setVisibility(View.VISIBLE);
                    }
                    handler.removeMessages(MSG_HIDE_HUD);
                    // Every show restarts the timer, so the overlay hides ten seconds after the
                    // latest update.
                    handler.sendEmptyMessageDelayed(MSG_HIDE_HUD, 10 * 1000);
                    break;
                }

                case MSG_HIDE_HUD: {
                    // Also recorded, so a MSG_TOP_RATE that arrives after a hide clears any stale
                    // action rows.
                    lastMessageType = msg.what;
                    if (FloatHudView.this.getVisibility() != View.INVISIBLE) {
                        FloatHudView.this.setVisibility(View.INVISIBLE);
                    }
                    break;
                }

                case MSG_SHOW_TEXT: {
                    lastMessageType = msg.what;
                    if (nutsView.getVisibility() != View.VISIBLE) {
                        nutsView.setVisibility(View.VISIBLE);
                    }
                    if (container.getVisibility() != View.GONE) {
                        container.setVisibility(View.GONE);
                    }
                    if (preflopHud.getVisibility() != View.GONE) {
                        preflopHud.setVisibility(View.GONE);
                    }

                    String text = (String) msg.obj;
                    nutsView.setText(text);
                    break;
                }

                case MSG_SHOW_ACTION: {

                    lastMessageType = msg.what;

                    if (preflopHud.getVisibility() != View.VISIBLE) {
                        preflopHud.setVisibility(View.VISIBLE);
                    }

                    if (nutsView.getVisibility() != View.GONE) {
                        nutsView.setVisibility(View.GONE);
                    }

                    if (container.getVisibility() != View.GONE) {
                        container.setVisibility(View.GONE);
                    }

                    Bundle bundle = msg.getData();

                    LinearLayout layoutRecommend = (LinearLayout) preflopHud
                            .findViewById(R.id.float_hud_preflop_recommend_layout);
                    LinearLayout layoutSeldom = (LinearLayout) preflopHud
                            .findViewById(R.id.float_hud_preflop_seldom_layout);

                    TextView txtRecommendAction = (TextView) preflopHud.findViewById(R.id.float_hud_preflop_recommend_action);
                    TextView txtSeldomAction = (TextView) preflopHud.findViewById(R.id.float_hud_preflop_seldom_action);

                    // Both rows are reset first, so a null actionResult leaves the preflop panel
                    // without either row.
                    layoutRecommend.setVisibility(View.GONE);
                    layoutSeldom.setVisibility(View.GONE);

                    ActionResult actionResult = bundle.getParcelable("action_result");

                    Logger.d("FloatHudView", "action_result11 = " + actionResult);

                    if (actionResult != null) {
                        layoutRecommend.setVisibility(View.VISIBLE);
                        float raiseSize = actionResult.getRaiseSize();
                        // A raise size of 0 is shown as 0.5 in the raise text.
                        if (raiseSize == 0) {
                            raiseSize = 0.5f;
                        }

                        // action codes: 1 = raise, 2 = call, 3 = fold
                        int main;
                        int seldom;
                        // With raisePercent 0 only getAction is advised. Above 50, raise is the
                        // main advice and getAction the less frequent one; otherwise the reverse.
                        // E.g. percent 30 with action call gives main call and seldom raise.
                        if (actionResult.getRaisePercent() == 0) {
                            main = actionResult.getAction();
                            seldom = -1;
                        } else if (actionResult.getRaisePercent() > 50) {
                            main = ActionResult.ACTION_RAISE;
                            seldom = actionResult.getAction();
                        } else {
                            main = actionResult.getAction();
                            seldom = ActionResult.ACTION_RAISE;
                        }

                        // Drops the second row when both match, e.g. percent 70 with action raise.
                        if (main == seldom) {
                            seldom = -1;
                        }

                        String actionText;
                        // For the main row, any code other than raise or fold shows the call text.
                        // For the seldom row, -1 or an unknown code gives null and hides that row.
                        actionText = main == ActionResult.ACTION_RAISE
                                ?
                                String.format(getResources().getString(R.string.preflop_advisor_raise), raiseSize)
                                : main == ActionResult.ACTION_FOLD
                                ? getResources().getString(R.string.preflop_advisor_fold)
                                : getResources().getString(R.string.preflop_advisor_call);

                        txtRecommendAction.setText(actionText);

                        String seldomActionText = null;
                        seldomActionText = seldom == ActionResult.ACTION_RAISE
                                ?
                                String.format(getResources().getString(R.string.preflop_advisor_raise), raiseSize)
                                : seldom == ActionResult.ACTION_FOLD
                                ? getResources().getString(R.string.preflop_advisor_fold)
                                : seldom == ActionResult.ACTION_CALL
                                ? getResources().getString(R.string.preflop_advisor_call)
                                : null;


                        if (TextUtils.isEmpty(seldomActionText)) {
                            layoutSeldom.setVisibility(View.GONE);
                        } else {
                            layoutSeldom.setVisibility(View.VISIBLE);
                            txtSeldomAction.setText(seldomActionText);
                        }
                    }
                    break;
                }
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Starts hidden; the first callback that posts MSG_SHOW_HUD reveals it.
        setVisibility(View.INVISIBLE);

        CardMonitor.getInstance().setListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        CardMonitor.getInstance().setListener(null);
    }

    public WindowManager.LayoutParams getWindowLayoutParams() {
        // Builds a new object on each call and keeps it in the field, so later drags update
        // exactly the params the caller adds the view with.
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        int initialX = AppPreferences.getInt("KEY_HUD_VIEW_X", -1);
        int initialY = AppPreferences.getInt("KEY_HUD_VIEW_Y", -1);

        // Default placement is used only when both saved values are -1. Example: a 1080-pixel-wide
        // screen gives x = (int) 21.6 = 21, and y centres the view's measured height on the
        // screen. Before measurement that height is 0, and the top edge sits at mid-screen.
        if (initialX == -1 && initialY == -1) {
            readRealMetrics(getContext(), displayMetrics);
            layoutParams.x = (int) (displayMetrics.widthPixels * 0.02f);
            layoutParams.y = displayMetrics.heightPixels / 2 - getMeasuredHeight() / 2;
        } else {
            layoutParams.x = initialX;
            layoutParams.y = initialY;
        }
        layoutParams.gravity = Gravity.START | Gravity.TOP;

        return layoutParams;
    }

    public static void readRealMetrics(Context context, DisplayMetrics outMetrics) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        Display display = wm.getDefaultDisplay();
        // getRealMetrics reports the full display size, including system decoration areas.
        display.getRealMetrics(outMetrics);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float rawX = event.getRawX();
        float rawY = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                dragging = false;
                downRawX = rawX;
                downRawY = rawY;
                startX = layoutParams.x;
                startY = layoutParams.y;
                readRealMetrics(getContext(), displayMetrics);
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                float deltaX = rawX - downRawX;
                float deltaY = rawY - downRawY;

                // Movement shorter than the touch slop is not treated as a drag, so the window
                // stays put.
                if (!dragging && (deltaX * deltaX + deltaY * deltaY) >= touchSlopSquared) {
                    dragging = true;
                }

                if (dragging) {
                    float destX = startX + deltaX;
                    float destY = startY + deltaY;
                    // Keeps the whole scaled view on screen, e.g. screen width 1080 and view width
                    // 300 at scale 1 clamp x to 0..780.
                    int moveX = (int) Math.min(Math.max(0, destX), displayMetrics.widthPixels - getWidth() * getScaleX());
                    int moveY = (int) Math.min(Math.max(0, destY), displayMetrics.heightPixels - getHeight() * getScaleY());
                    moveTo(moveX, moveY);

                    // The baseline is reset after each applied move, so after the view hits an
                    // edge, moving back moves it right away instead of first cancelling the
                    // overshoot.
                    startX = layoutParams.x;
                    startY = layoutParams.y;
                    downRawX = rawX;
                    downRawY = rawY;
                }

                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // Saved only after a real drag, for getWindowLayoutParams to read on the next
                    // placement.
                    AppPreferences.putInt("KEY_HUD_VIEW_X", layoutParams.x);
                    AppPreferences.putInt("KEY_HUD_VIEW_Y", layoutParams.y);
                }
                dragging = false;
                break;
        }
        // Always consumes the event, so the overlay itself gets the whole gesture.
        return true;
    }

    private void moveTo(int x, int y) {
        layoutParams.x = x;
        layoutParams.y = y;
        // Coalesces moves: at most one layout update waits in the queue, and it uses the latest
        // x/y.
        handler.removeMessages(MSG_UPDATE_LAYOUT);
        handler.sendEmptyMessage(MSG_UPDATE_LAYOUT);
    }

    @Override
    public void onCardsChanged(List<String> holeCards, List<String> board) {

    }

    @Override
    public void onEquities(List<float[]> equities) {
        // An empty equities list, or a missing container, posts nothing and leaves the overlay as
        // it is.
        if (container == null || equities == null || equities.size() == 0) {
            return;
        }

        // the first entry carries the per-ranking rates as a float array
        List<Pair<String, Float>> list = buildRankPairs(equities.get(0));
        // If every rate after index 0 is zero the list is empty, and neither results nor the
        // overlay are shown.
        if (list != null && list.size() > 0) {
            handler.removeMessages(MSG_SHOW_RESULTS);
            Message message = handler.obtainMessage(MSG_SHOW_RESULTS);
            message.obj = list;

            handler.sendMessage(message);
            handler.removeMessages(MSG_SHOW_HUD);
            handler.sendEmptyMessage(MSG_SHOW_HUD);
        }
    }

    @Override
    public void onStrengths(List<Float> strengths) {

    }

    @Override
    public void onEquity(float equity) {
        handler.removeMessages(MSG_TOP_RATE);
        Message message = handler.obtainMessage(MSG_TOP_RATE);

        Bundle bundle = new Bundle();
        // Passes the raw fraction; MSG_TOP_RATE turns it into a percent.
        bundle.putFloat("top_rate", equity);
        message.setData(bundle);
        handler.sendMessage(message);
        handler.removeMessages(MSG_SHOW_HUD);
        handler.sendEmptyMessage(MSG_SHOW_HUD);
    }

    @Override
    public void onBestHand(String desc, List<String> biggerHands, List<String> cards, boolean isNuts) {
        // isNuts takes priority: the nuts text is shown and desc is ignored.
        if (isNuts) {
            handler.removeMessages(MSG_NUTS);
            handler.sendEmptyMessage(MSG_NUTS);
            handler.removeMessages(MSG_SHOW_HUD);
            handler.sendEmptyMessage(MSG_SHOW_HUD);
            return;
        }

        // An empty desc without isNuts posts nothing and does not show the HUD.
        if (!TextUtils.isEmpty(desc)) {
            handler.removeMessages(MSG_SHOW_TEXT);
            Message message = handler.obtainMessage(MSG_SHOW_TEXT);
            message.obj = desc;
            handler.sendMessage(message);
            handler.removeMessages(MSG_SHOW_HUD);
            handler.sendEmptyMessage(MSG_SHOW_HUD);
            return;
        }
    }

    @Override
    public void onActionResult(ActionResult actionResult) {
        // A null actionResult is still posted; the handler then clears both action rows.
        handler.removeMessages(MSG_SHOW_ACTION);
        Message message = handler.obtainMessage(MSG_SHOW_ACTION);

        Bundle bundle = new Bundle();
        bundle.putParcelable("action_result", actionResult);
        message.setData(bundle);
        handler.sendMessage(message);
        handler.removeMessages(MSG_SHOW_HUD);
        handler.sendEmptyMessage(MSG_SHOW_HUD);
    }

    /**
     * Skips index 0 and every zero rate, and names the rest by their index in
     * HandRanking.ALL_HANDRANKINGS, so rates must be no longer than that array. E.g. {a, 0, 0.3,
     * 0.5} gives [(name of 3, 0.5), (name of 2, 0.3)].
     */
    public static List<Pair<String, Float>> buildRankPairs(float[] rates) {
        List<Pair<String, Float>> list = new ArrayList<>();

        for (int i = 0; i < rates.length; i++) {
            if (i == 0) {
                continue;
            }

            if (Float.compare(rates[i], 0f) != 0) {
                HandRanking ranking = HandRanking.ALL_HANDRANKINGS[i];
                list.add(new Pair<>(ranking.getName(), rates[i]));
            }
        }

        Collections.sort(list, new Comparator<Pair<String, Float>>() {
            @Override
            public int compare(Pair<String, Float> s1, Pair<String, Float> s2) {
                // Arguments are swapped to sort in descending order of rate.
                return Float.compare(s2.second, s1.second);
            }
        });

        return list;
    }

    /**
     * Holds one inflated result row and its two text views, so the handler can update them without
     * looking them up again.
     */
    class ResultRow {
        public View view;
        public TextView nameText;
        public TextView resultText;
    }
}
