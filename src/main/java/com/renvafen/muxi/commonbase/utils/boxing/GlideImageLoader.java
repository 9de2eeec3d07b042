package com.renvafen.muxi.commonbase.utils.boxing;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bilibili.boxing.a.c;
import com.bumptech.glide.g_2;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * 基于Glide实现的Boxing图片加载器.
 */
public class GlideImageLoader implements c {

    /**
     * 加载图片
     *
     * @param imageView 需要显示图片的ImageView
     * @param absPath   图片路径
     * @param width     加载大小
     * @param height    加载大小
     */
    @Override
    public void a(ImageView imageView, String absPath, int width, int height) {
        String imagePath = "file://" + absPath;
        try {
            g_2.b(imageView.getContext())
                    .a(imagePath)
                    .c()
                    .a()
                    .a(width, height)
                    .a(imageView);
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
    public void a(final ImageView imageView, String absPath, int width, int height, final com.bilibili.boxing.a.a_2 listener) {
        com.bumptech.glide.b_2<String> glide = g_2.b(imageView.getContext())
                .a("file://" + absPath)
                .j();
        if (width > 0 && height > 0) {
            glide.a(width, height);
        }
        glide.a(new RequestListener<String, Bitmap>() {
            @Override
            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                if (listener != null) {
                    listener.a(e);
                    return true;
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                if (resource != null && listener != null) {
                    imageView.setImageBitmap(resource);
                    listener.a();
                    return true;
                }
                return false;
            }
        })
                .a(imageView);
    }
}
