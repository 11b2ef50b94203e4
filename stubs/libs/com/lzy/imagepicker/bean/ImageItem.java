// Stand-in for ImagePicker's ImageItem: one picked image, by its file path.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    /**
     * Only the path here; ImagePicker's ImageItem also carries name, size and dimensions.
     */
    public String path;
}
