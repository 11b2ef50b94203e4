// Stand-in for ImagePicker's ImageLoader: the app's way of drawing a picture file into a grid cell.
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

public interface ImageLoader {
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);
}
