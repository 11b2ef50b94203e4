/*
 * Gives the external-storage folder for screenshots, built once as an interface constant.
 */
package com.telrodex.alpha.api;

import android.os.Environment;

import java.io.File;

public interface StoragePaths {

    // 截屏路径
    String screenshotDir = Environment.getExternalStorageDirectory() + File.separator + "bihuex截屏";

}
