/*
 * Wraps Glide for the app's image loading: plain, with placeholder and error images, as a circular
 * avatar, or with rounded corners through SideCorners. ImageLoader also serves the banner library
 * through displayImage. Every request is built on the application context, so it follows the
 * application's lifecycle rather than the screen's.
 */
package com.callerix.cloudclassroom_samr.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.view.corner.ImagePosition;

import java.security.MessageDigest;

/**
 * Loads images through Glide.
 */
public class ImageUtil {

    /**
     * Also the banners' image loader.
     */
    public static class ImageLoader extends com.youth.banner.loader.ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // path goes to Glide unchanged, so the banner may pass any model Glide can load.
            Glide.with(context.getApplicationContext()).load(path).into(imageView);
        }

        public static void loadImage(String url, ImageView view) {
            Glide.with(view.getContext().getApplicationContext()).load(url).into(view);
        }

        /**
         * src is an address or a resource id.
         */
        public static void loadImage(Object src, ImageView view, int placeholder, int error) {
            Glide.with(view.getContext().getApplicationContext()).load(src)
                    .apply(new RequestOptions().placeholder(placeholder).error(error)).into(view);
        }

        public static void loadAvatar(String url, ImageView view) {
            // CircleCrop crops the image to a circle. The default photo shows both while loading
            // and when loading fails.
            Glide.with(view.getContext().getApplicationContext()).load(url)
                    .apply(new RequestOptions().transform(new CircleCrop()).placeholder(R.mipmap.default_photo)
                            .error(R.mipmap.default_photo)).into(view);
        }

        /**
         * Rounds the corners on the given side by radius dp.
         */
        public static void loadRounded(String url, ImageView view, int placeholder, int error, int radius, ImagePosition position) {
            // radius is turned from dp to pixels here, before it reaches SideCorners, so the
            // transformation and its cache key work in pixels.
            Glide.with(view.getContext().getApplicationContext()).load(url)
                    .apply(new RequestOptions().transform(new SideCorners(ScreenUtil.dp2px(radius), position))
                            .placeholder(placeholder).error(error)).into(view);
        }
    }

    /**
     * Draws the source through a clamped BitmapShader into a same-sized pooled bitmap, rounding
     * all four corners. For ImagePosition.TOP the lower half is painted again as a plain
     * rectangle, which squares the bottom corners so only the top ones stay round.
     */
    static class SideCorners extends BitmapTransformation {
        private final int radius;
        private final ImagePosition position;

        SideCorners(int radius, ImagePosition position) {
            this.radius = radius;
            this.position = position;
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            // The bitmap is sized from the source, not from outWidth and outHeight, so the output
            // keeps the loaded bitmap's size.
            Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            float w = toTransform.getWidth();
            float h = toTransform.getHeight();
            canvas.drawRoundRect(new RectF(0, 0, w, h), radius, radius, paint);
            if (position == ImagePosition.TOP) {
                canvas.drawRect(new RectF(0, h / 2, w, h), paint);
            }
            return result;
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            // radius and position are part of the key, so an image cached with one setting is not
            // reused for another.
            messageDigest.update(("SideCorners" + radius + position).getBytes());
        }
    }
}
