/*
 * Static helpers that load a URL into an ImageView with Glide. One drawable serves as both the
 * placeholder and the error image, and a bitmap transformation can be added as an option.
 */
package com.raltavio.imagenesadventistas.ypylibs.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;

import android.graphics.Bitmap;

public class GlideImageLoader {

    public static void displayImage(Context context, ImageView imageView, String url, int placeholder) {
        displayImage(context, imageView, url, null, placeholder);
    }

    public static void displayImage(Context context, ImageView imageView, String url, Transformation<Bitmap> transform, int placeholder) {
        RequestOptions options = RequestOptions.placeholderOf(placeholder).error(placeholder);
        // A null transform skips this step, and null is what the four-argument overload passes.
        if (transform != null) {
            options = options.transform(transform);
        }
        Glide.with(context).load(url).apply(options).into(imageView);
    }
}
