/*
 * Configures Glide on top of the OkHttp integration module. It sets up a 250 MB LRU disk cache
 * under the app's cache directory, a memory cache and bitmap pool sized from available device
 * memory, and a decode pixel format chosen by total RAM. registerComponents only passes through to
 * the parent, so OkHttp remains the network loader.
 */
package com.renvafen.muxi.commonbase.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.integration.okhttp3.OkHttpGlideModule;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.renvafen.muxi.commonbase.log.LogUtils;
import com.renvafen.muxi.commonbase.storage.AppPaths;
import com.renvafen.muxi.commonbase.utils.DeviceUtils2;
import com.renvafen.muxi.commonbase.utils.SizeFormatter;
import com.renvafen.muxi.commonbase.utils.StorageSize;
import com.renvafen.muxi.commonbase.utils.SystemInfo;

import java.io.File;

public class MyGlideModule extends OkHttpGlideModule {
    public static final String cacheDir = AppPaths.rootDir + "/cache/";
    private int diskCacheSize = 250 * 1024 * 1024;
    /**
     * This initial value is always replaced in applyOptions, either by the computed size or by the
     * 20 MB fallback.
     */
    private int memoryCacheSize = (int) (Runtime.getRuntime().maxMemory() / 10);

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        super.applyOptions(context, builder);

        builder.setDiskCache(new DiskCache.Factory() {
            @Override
            public DiskCache build() {
                // build runs when Glide first needs the disk cache, and the folder is created
                // first so the LRU cache has a directory to write into.
                File cacheDirectory = new File(cacheDir);
                //手动创建缓存文件夹
                cacheDirectory.mkdirs();
                return DiskLruCacheWrapper.get(cacheDirectory, diskCacheSize);
            }
        });
        LogUtils.log("MyGlideModule", "maxMemory:" + SizeFormatter.format(Runtime.getRuntime().maxMemory(), StorageSize.Unit.MB));

        try{
            float percent = 0.05f;
            // Takes five percent of available memory and clamps it to between 10 and 50 MB. For
            // example, 600 MB available gives 30 MB, while 2 GB gives about 102 MB, which is cut
            // to 50 MB.
            memoryCacheSize = (int) (DeviceUtils2.getAvailableMemory(context) * percent);
            memoryCacheSize = memoryCacheSize > 50 * 1024 * 1024 ? 50 * 1024 * 1024 : memoryCacheSize;
            memoryCacheSize = memoryCacheSize < 10 * 1024 * 1024 ? 10 * 1024 * 1024 : memoryCacheSize;
            LogUtils.log("MyGlideModule", "memorySize:" + SizeFormatter.format(memoryCacheSize, StorageSize.Unit.MB));

        }catch (Exception e){
            e.printStackTrace();
            memoryCacheSize = 20 * 1024 * 1024;
        }

        builder.setMemoryCache(new LruResourceCache(memoryCacheSize));
        // The bitmap pool gets the same byte budget as the memory cache.
        builder.setBitmapPool(new LruBitmapPool(memoryCacheSize));
        // RGB_565 uses two bytes per pixel instead of four, which halves bitmap memory on devices
        // with 2 GB of RAM or less.
        if(SystemInfo.getTotalMemoryGb() > 2.0){
            builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
        }else{
            builder.setDecodeFormat(DecodeFormat.PREFER_RGB_565);
        }
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        super.registerComponents(context, glide);
    }
}
