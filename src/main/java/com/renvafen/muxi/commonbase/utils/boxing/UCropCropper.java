/*
 * Connects the Boxing crop step to uCrop. onStartCrop opens the uCrop screen for the picked file,
 * using the option's maximum size, aspect ratio and destination. onCropFinish reads the output URI
 * back out of the result intent. The caller passes it the data from onActivityResult for the same
 * request id.
 */
package com.renvafen.muxi.commonbase.utils.boxing;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.bilibili.boxing.model.config.BoxingCropOption;
import com.yalantis.ucrop.UCrop;

public class UCropCropper implements com.bilibili.boxing.loader.IBoxingCrop {
    /**
     * 开始裁剪
     *
     * @param context    context，ucrop需要activity的context
     * @param fragment   fragment，ucrop需要Fragment
     * @param cropOption BoxingCropOption，裁剪的相关配置项目
     * @param path       String，原图路径
     * @param requestId  int，request id
     */
    @Override
    public void onStartCrop(Context context, Fragment fragment, BoxingCropOption cropOption, String path, int requestId) {
        Uri src = new Uri.Builder().scheme("file").appendPath(path).build();
        UCrop.Options options = new UCrop.Options();
        // Cropped images are written as PNG.
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        options.withMaxResultSize(cropOption.getMaxWidth(), cropOption.getMaxHeight());
        options.withAspectRatio(cropOption.getAspectRatioX(), cropOption.getAspectRatioY());
        // Starting through the fragment delivers the result to that fragment's onActivityResult
        // under requestId.
        UCrop.of(src, cropOption.getDestination()).withOptions(options).start(context, fragment, requestId);
    }

    /**
     * 裁剪之后的结果url
     *
     * @param resultCode onActivityResult回来的resultCode
     * @param data       onActivityResult回来的data
     * @return url
     */
    @Override
    public Uri onCropFinish(int resultCode, Intent data) {
        // A null intent and a crop error both give null, so callers check a single "no result"
        // value.
        if (data == null) {
            return null;

        }
        final Throwable cropError = UCrop.getError(data);
        if (cropError != null) {
            return null;
        }
        return UCrop.getOutput(data);
    }
}
