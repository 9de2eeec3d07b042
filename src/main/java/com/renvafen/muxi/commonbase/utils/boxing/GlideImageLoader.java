package com.renvafen.muxi.commonbase.utils.boxing;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bilibili.boxing.loader.IBoxingCallback;
import com.bilibili.boxing.loader.IBoxingMediaLoader;
import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * 基于Glide实现的Boxing图片加载器.
 */
public class GlideImageLoader implements IBoxingMediaLoader {

    /**
     * 加载图片
     *
     * @param imageView 需要显示图片的ImageView
     * @param absPath   图片路径
     * @param width     加载大小
     * @param height    加载大小
     */
    @Override
    public void displayThumbnail(ImageView imageView, String absPath, int width, int height) {
        String imagePath = "file://" + absPath;
        // If Glide throws an IllegalArgumentException, for example because the context's activity
        // is already destroyed, the view is left as it was.
        try {
            Glide.with(imageView.getContext())
                    .load(imagePath)
                    .centerCrop()
                    .crossFade()
                    .override(width, height)
                    .into(imageView);
        } catch (IllegalArgumentException e) {
        }
    }

    /**
     * 以Bitmap加载图片并回调结果
     *
     * @param imageView     需要显示图片的ImageView
     * @param absPath       图片路径
     * @param width         加载大小
     * @param height        加载大小
     * @param listener      加载回调
     */
    @Override
    public void displayRaw(final ImageView imageView, String absPath, int width, int height, final IBoxingCallback listener) {
        BitmapTypeRequest<String> glide = Glide.with(imageView.getContext())
                .load("file://" + absPath)
                .asBitmap();
        // The size override applies only when both sides are positive. With a width or height of
        // 0, Glide takes the size from the target ImageView.
        if (width > 0 && height > 0) {
            glide.override(width, height);
        }
        glide.listener(new RequestListener<String, Bitmap>() {
            @Override
            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                // Returning true tells Glide the failure was handled, so the target's own error
                // handling is skipped. With no callback it returns false and Glide handles the
                // failure as usual.
                if (listener != null) {
                    listener.onFail(e);
                    return true;
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                // With a callback, the bitmap is set here and true stops Glide from setting it a
                // second time. Without one, false lets the ImageView target display the bitmap
                // itself.
                if (resource != null && listener != null) {
                    imageView.setImageBitmap(resource);
                    listener.onSuccess();
                    return true;
                }
                return false;
            }
        })
                .into(imageView);
    }
}
