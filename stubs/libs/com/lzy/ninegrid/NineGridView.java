// Stand-in for NineGridView: only its ImageLoader contract, which the app's GlideImageLoader implements.
package com.lzy.ninegrid;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * A plain class here; NineGridView itself is a view group.
 */
public class NineGridView {
    public interface ImageLoader {
        void onDisplayImage(Context context, ImageView imageView, String url);

        Bitmap getCacheImage(String url);
    }
}
