/*
 * Stand-in for youth Banner 1.x's ImageLoader (served by no registry): shows one banner image
 * (a URL, a file or a resource) in the ImageView the banner gives it.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
