/*
 * Returns Picasso transformations that read the target ImageView's size only at transform time.
 * Each one puts that size in its cache key, so results for different view sizes are cached apart.
 */
package com.belravel.common.android.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.squareup.picasso.Transformation;

/** Picasso transformations sized by the image view that shows the image. */
public class ImageTransforms
{
    /** Scales the image to the view's width, keeping its aspect ratio. */
    public static Transformation fullWidth(final ImageView view)
    {
        return new Transformation() {
            @Override
            public Bitmap transform(Bitmap source) {
                int width = view.getWidth();
                // A view that is not yet laid out (width 0), or an image already at the right
                // width, passes through unchanged.
                if (width <= 0 || source.getWidth() == width) {
                    return source;
                }
                // Keeps the aspect ratio: a 1000x500 image in a 300px-wide view becomes 300x150,
                // and the max of 1 prevents a zero height.
                int height = Math.max(1, Math.round(source.getHeight() * (float) width / source.getWidth()));
                Bitmap result = Bitmap.createScaledBitmap(source, width, height, true);
                // Picasso expects the source to be recycled whenever a new bitmap is returned.
                source.recycle();
                return result;
            }

            @Override
            public String key() {
                return "fullWidth" + view.getWidth();
            }
        };
    }

    /** Cuts the image to the view's aspect ratio, keeping its top. */
    public static Transformation topCrop(final ImageView view)
    {
        return new Transformation() {
            @Override
            public Bitmap transform(Bitmap source) {
                if (view.getWidth() <= 0 || view.getHeight() <= 0) {
                    return source;
                }
                // Computes the height for the view's ratio, capped at the source height: a
                // 1000x1000 image in a 300x150 view gives 500, so the top 1000x500 is kept.
                int height = Math.min(source.getHeight(), Math.round(source.getWidth() * (float) view.getHeight() / view.getWidth()));
                // An image no taller than the ratio needs is returned as is; width is never
                // cropped.
                if (height == source.getHeight()) {
                    return source;
                }
                Bitmap result = Bitmap.createBitmap(source, 0, 0, source.getWidth(), Math.max(1, height));
                source.recycle();
                return result;
            }

            @Override
            public String key() {
                return "topCrop" + view.getWidth() + "x" + view.getHeight();
            }
        };
    }
}
