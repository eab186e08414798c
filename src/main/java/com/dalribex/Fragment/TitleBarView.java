/*
 * Builds the title bar entirely in code from six child views in a RelativeLayout. An image sits at
 * the left edge, a text title and a row of three tabs are both centred, and a clickable text sits
 * at the right edge. Callers switch parts on and off with setViewsVisibility and fill the texts
 * from resource ids. Callers hook clicks on the tabs through the getters; the right button has its
 * own listener setter. All spacing derives from one 10 dp value computed in the constructor.
 */
package com.dalribex.Fragment;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The title bar of the main pages, built in code: a left button, a centre title, three title
 * tabs (left, middle, right) in the centre and a right button that shows a text or an image.
 */
public class TitleBarView extends RelativeLayout {
    private ImageView btnLeft;
    private TextView titleText;
    private TextView titleLeft;
    private TextView titleMiddle;
    private TextView titleRight;
    private TextView btnRight;

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This converts 10 dp to pixels, truncated: at density 2.0 it is 20 px, and at 1.5 it is
        // 15 px.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        // A background set in the layout XML is kept; only a bar without one gets this colour.
        if (getBackground() == null) {
            setBackgroundColor(Color.parseColor("#42cc6c"));
        }

        btnLeft = new ImageView(context);
        RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(btnLeft, leftParams);

        titleText = new TextView(context);
        titleText.setTextColor(Color.WHITE);
        titleText.setTextSize(18);
        titleText.setPadding(padding, padding, padding, padding);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The title and the tab row are both centred, so they overlap when both are visible.
        // setViewsVisibility is how one of them is hidden.
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleText, titleParams);

        LinearLayout tabs = new LinearLayout(context);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        titleLeft = newTab(context, padding);
        titleMiddle = newTab(context, padding);
        titleRight = newTab(context, padding);
        tabs.addView(titleLeft);
        tabs.addView(titleMiddle);
        tabs.addView(titleRight);
        RelativeLayout.LayoutParams tabsParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tabsParams.addRule(CENTER_IN_PARENT);
        // The tab row is added after the title, so where the two overlap the tabs are drawn on
        // top.
        addView(tabs, tabsParams);

        btnRight = new TextView(context);
        btnRight.setTextColor(Color.WHITE);
        btnRight.setPadding(padding, padding, padding, padding);
        btnRight.setClickable(true);
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        // The margin adds to the inner padding, so the text ends two paddings from the bar's edge,
        // which is 40 px at density 2.0.
        rightParams.rightMargin = padding;
        addView(btnRight, rightParams);
    }

    private TextView newTab(Context context, int padding) {
        TextView tab = new TextView(context);
        tab.setTextColor(Color.WHITE);
        tab.setGravity(Gravity.CENTER);
        // Tabs get half the vertical padding. At density 2.0 that is 20 px at the sides and 10 px
        // at top and bottom; integer division floors odd values, so 15 / 2 gives 7.
        tab.setPadding(padding, padding / 2, padding, padding / 2);
        tab.setClickable(true);
        return tab;
    }

    /**
     * Sets the visibilities, in order, of the left button, the centre title, the left tab, the
     * right tab, the middle tab and the right button.
     */
    public void setViewsVisibility(int leftButton, int title, int left, int right, int middle,
            int rightButton) {
        btnLeft.setVisibility(leftButton);
        titleText.setVisibility(title);
        titleLeft.setVisibility(left);
        titleRight.setVisibility(right);
        titleMiddle.setVisibility(middle);
        btnRight.setVisibility(rightButton);
    }

    public void setTitleText(int resId) {
        titleText.setText(resId);
    }

    public void setTitleLeft(int resId) {
        titleLeft.setText(resId);
    }

    public void setTitleMiddle(int resId) {
        titleMiddle.setText(resId);
    }

    public void setTitleRight(int resId) {
        titleRight.setText(resId);
    }

    /**
     * The string goes to Color.parseColor, so it must be a #RRGGBB or #AARRGGBB value or a colour
     * name the parser knows. Anything else throws IllegalArgumentException.
     */
    public void setTitleLeftcolor(String color) {
        titleLeft.setTextColor(Color.parseColor(color));
    }

    /**
     * Shows a text on the right button.
     */
    public void setBtnRight(int resId) {
        btnRight.setText(resId);
    }

    /**
     * Shows an image on the right button.
     */
    public void setBtnRightImage(int drawableRes) {
        // The image is set as the background, so it stretches over the padded size. Any text set
        // by setBtnRight draws on top of it.
        btnRight.setBackgroundResource(drawableRes);
    }

    public void setBtnRightOnclickListener(OnClickListener listener) {
        btnRight.setOnClickListener(listener);
    }

    /**
     * The tabs have no listener or state setters here, so callers attach listeners to the returned
     * views directly.
     */
    public TextView getTitleLeft() {
        return titleLeft;
    }

    public TextView getTitleMiddle() {
        return titleMiddle;
    }

    public TextView getTitleRight() {
        return titleRight;
    }
}
