/*
 * Hosts one center-cropped ImageView that fills the frame, and clips the whole frame, image
 * included, to a rectangle with 8dp rounded corners; callers load images through getImageView.
 */
package com.belravel.nba.mobile.home.cards.ui;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A card image clipped to rounded corners.
 */
public class RoundedCardImageView extends FrameLayout {
    private final ImageView mImageView;

    public RoundedCardImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The 8dp radius is converted to pixels once, at construction; for example, a density of
        // 2.0 gives 16px.
        final float radius = 8 * getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline is computed from the view's current size, so it follows whatever
                // size layout gives the frame.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // Without clipping to the outline, the outline would only shape shadows, and the image's
        // square corners would still show.
        setClipToOutline(true);
    }

    public ImageView getImageView() {
        return mImageView;
    }
}
