/*
 * Builds, in code, a black horizontal bar holding a one-line title that takes the spare width and
 * a square icon on the right. The icon stays hidden until one of the two set-icon methods gives it
 * an image and a click listener. setTint recolours the title and the icon together. Callers can
 * reach the icon itself through getRightIcon.
 */
package com.belravel.common.android.ui.menu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

/**
 * The bar on top of every {@link YinzMenuActivity}: the screen title and an optional icon button
 * on the right.
 */
public class TitleBar extends LinearLayout
{
    private final TextView mTitle;
    private final ImageView mRightIcon;

    public TitleBar(Context context)
    {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.BLACK);
        // 56dp converted to pixels sets the bar's minimum height, and a quarter of it becomes the
        // side padding; at density 2 that gives 112px high with 28px padding.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics());
        int padding = height / 4;
        setMinimumHeight(height);
        setPadding(padding, 0, padding, 0);

        mTitle = new TextView(context);
        mTitle.setTextColor(Color.WHITE);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitle.setSingleLine(true);
        mTitle.setEllipsize(TextUtils.TruncateAt.END);
        // Width 0 with weight 1 gives the title all the width the icon leaves, so a long title is
        // cut with an ellipsis instead of pushing the icon off.
        addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        mRightIcon = new ImageView(context);
        mRightIcon.setVisibility(GONE);
        // The icon is a square of height minus padding, which is 84px in the density-2 example.
        addView(mRightIcon, new LayoutParams(height - padding, height - padding));
    }

    public void setTitle(CharSequence title)
    {
        mTitle.setText(title);
    }

    public CharSequence getTitle()
    {
        return mTitle.getText();
    }

    /** Colours the title and the icon. */
    public void setTint(int color)
    {
        mTitle.setTextColor(color);
        // SRC_IN keeps the icon's shape but replaces its colours with the tint.
        mRightIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    /** Shows the drawable as the right button; resourceVersion is the config's resource version. */
    public void setRightIconButton(int drawableRes, View.OnClickListener listener, int resourceVersion)
    {
        mRightIcon.setImageResource(drawableRes);
        showRightIcon(listener);
    }

    /** Shows the image at imageUrl as the right button. */
    public void setRightIconButtonFromServer(String imageUrl, View.OnClickListener listener)
    {
        // Picasso loads asynchronously, so the icon becomes visible and clickable before the image
        // arrives.
        Picasso.get().load(imageUrl).into(mRightIcon);
        showRightIcon(listener);
    }

    private void showRightIcon(View.OnClickListener listener)
    {
        mRightIcon.setOnClickListener(listener);
        mRightIcon.setVisibility(VISIBLE);
    }

    public ImageView getRightIcon()
    {
        return mRightIcon;
    }
}
