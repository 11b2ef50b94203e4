package com.telrodex.alpha.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.g_2;
import com.bumptech.glide.load.b.b_2;
import com.telrodex.alpha.R;
import com.lzy.imagepicker.c.a;
import com.lzy.ninegrid.NineGridView;

import java.io.File;

public class GlideImageLoader implements a, NineGridView.a {

    @Override
    public void a(Context context, ImageView imageView, String path) {
        g_2.b(context)
                .a(path)
                .a(R.drawable.ic_default_color)
                .b(R.drawable.ic_default_color)
                .a(b_2.SOURCE)
                .a(imageView);
    }

    @Override
    public void a(Activity activity, String path, ImageView imageView, int width, int height) {
        g_2.a(activity)
                .a(new File(path))
                .a(R.drawable.ic_default_color)
                .b(R.drawable.ic_default_color)
                .a(b_2.SOURCE)
                .a(imageView);
    }

    /**
     * 获取缓存图片，此处不提供
     * @param url 图片url
     * @return 始终为null
     */
    @Override
    public Bitmap a(String url) {
        return null;
    }
}
