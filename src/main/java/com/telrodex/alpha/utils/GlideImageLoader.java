/*
 * Adapts Glide to the image loader interfaces of an image picker and a nine-grid view, so both
 * widgets load images the same way. Each load shows the same default drawable as placeholder and
 * on error, and keeps the original source data in the disk cache.
 */
package com.telrodex.alpha.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telrodex.alpha.R;
import com.lzy.imagepicker.loader.ImageLoader;
import com.lzy.ninegrid.NineGridView;

import java.io.File;

public class GlideImageLoader implements ImageLoader, NineGridView.ImageLoader {

    @Override
    public void onDisplayImage(Context context, ImageView imageView, String path) {
        // The path string goes to Glide unchanged, so it can be a URL or any other form Glide
        // accepts.
        Glide.with(context)
                .load(path)
                .placeholder(R.drawable.ic_default_color)
                .error(R.drawable.ic_default_color)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // The path is wrapped in a File, so it must be a local file path; the width and height
        // arguments are not used.
        Glide.with(activity)
                .load(new File(path))
                .placeholder(R.drawable.ic_default_color)
                .error(R.drawable.ic_default_color)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }

    /**
     * 获取缓存图片，此处不提供
     * @param url 图片url
     * @return 始终为null
     */
    @Override
    public Bitmap getCacheImage(String url) {
        return null;
    }
}
