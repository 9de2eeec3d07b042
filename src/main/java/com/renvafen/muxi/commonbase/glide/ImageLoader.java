/*
 * Loads images into ImageView targets through Glide, using a lazily created singleton whose only
 * state is a log tag. Each public display method first drops the request when the source is null
 * or the context is null or a destroyed Activity. It then builds a Glide request with a
 * placeholder chosen by type code, no animation and source-only disk caching. Exceptions thrown
 * while building a request are caught and printed, so the view is left as it was instead of
 * crashing the caller.
 */
package com.renvafen.muxi.commonbase.glide;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renvafen.muxi.commonbase.R;
import com.renvafen.muxi.commonbase.log.LogUtils;

import java.io.File;

public class ImageLoader {
    private static ImageLoader instance;
    private String tag = "ImageLoad";

    private ImageLoader() {

    }

    /**
     * The lock is taken on every call, so two threads calling at the same time cannot both create
     * an instance.
     */
    public static ImageLoader getInstance() {
        synchronized (ImageLoader.class) {
            if (instance == null)
                instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * 下载图片并显示到ImageView
     *
     * @param url 图片地址
     * @param img 图片ImageView
     */
    public void displayImage(Context context, int placeholderType, String url, ImageView img) {
        // A null URL returns before any request is made, so the view keeps whatever it currently
        // shows.
        if (url == null) {
            return;
        }
        try {
            if (isContextInvalid(context)) {
                return;
            }
            // fitCenter scales the image to fit inside the view and keeps its aspect ratio, while
            // SOURCE caches only the original downloaded data on disk.
            Glide.with(context)
                    .load(url)
                    .placeholder(getPlaceholderRes(placeholderType))
                    .dontAnimate()
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(img);
        } catch (Exception e) {
            // Only this method also logs the exception through LogUtils; the other display methods
            // just print the stack trace.
            e.printStackTrace();
            LogUtils.error(tag, "E:" + e.toString());
        }
    }

    /**
     * 下载图片并显示到ImageView,带处理
     *
     * @param url 图片地址
     * @param img 图片ImageView
     */
    public void displayImageWithTransform(Context context, int placeholderType, String url, ImageView img
            , boolean blur) {
        if (url == null) {
            return;
        }
        try {
            if (isContextInvalid(context)) {
                return;
            }
            // Only this branch applies BlurTransformation. The other branch delegates to
            // displayImage and so gets fitCenter, which this request does not set.
            if (blur) {
                Glide.with(context)
                        .load(url)
                        .placeholder(getPlaceholderRes(placeholderType))
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .bitmapTransform(new Transformation[]{new jp.wasabeef.glide.transformations.BlurTransformation(context)})
                        .into(img);
            } else {
                displayImage(context, placeholderType, url, img);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void displayBlurredImage(Context context, int placeholderType, String url, ImageView img, int radius) {
        if (url == null) {
            return;
        }
        try {
            if (isContextInvalid(context)) {
                return;
            }
            // Despite the method name, the transformation applied here is rounded corners with the
            // given radius and a zero margin, not a blur.
            Glide.with(context)
                    .load(url)
                    .placeholder(getPlaceholderRes(placeholderType))
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .bitmapTransform(new Transformation[]{new jp.wasabeef.glide.transformations.RoundedCornersTransformation(context, radius, 0)})
                    .into(img);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a placeholder type code to a drawable: 15 gives manager_cover, 16 gives
     * default_bg_icon, and any other value yields 0.
     */
    private int getPlaceholderRes(int type) {
        int resId = 0;
        switch (type) {
            case 15:
                resId = R.mipmap.manager_cover;
                break;
            case 16:
                resId = R.mipmap.default_bg_icon;
                break;
        }
        return resId;
    }

    private boolean isContextInvalid(Context context) {
        if (context == null) {
            return true;
        }
        // Activity.isDestroyed exists only from API 17, so on older releases a destroyed Activity
        // is not detected and the request goes ahead.
        if (context instanceof Activity
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && ((Activity) context).isDestroyed()) {
            LogUtils.error(tag, "context has destory");
            return true;
        }
        return false;
    }

    /**
     * 显示file图片到ImageView
     *
     * @param file 图片文件
     * @param img  ImageView
     * @param type 类型，用于设置占位图
     */
    public void displayFile(Context context, int type, File file, ImageView img, int position) {
        try {
            // A null file throws here and is swallowed by the catch below, and a file that does
            // not exist returns without setting any placeholder.
            if (!file.exists()) return;
            if (isContextInvalid(context)) {
                return;
            }

            int resId = getPlaceholderRes(type);
            Glide.with(context).load(file)
                    .placeholder(resId)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(img);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
