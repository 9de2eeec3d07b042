/*
 * Static image helpers for an ImageView: a URL goes through the shared ImageLoader with the view's
 * own context and a fixed argument of 3, and a resource id is set on the view directly.
 */
package com.renvafen.muxi.main.self.childfunc.selfinfo.image;

import android.widget.ImageView;

import com.renvafen.muxi.commonbase.glide.ImageLoader;

public class ImageHelper {

    public static void loadImage(ImageView imageView, String url){
        ImageLoader.getInstance().displayImage(imageView.getContext(), 3, url, imageView);
    }

    public static void loadImageRes(ImageView imageView, int res){
        imageView.setImageResource(res);
    }
}
