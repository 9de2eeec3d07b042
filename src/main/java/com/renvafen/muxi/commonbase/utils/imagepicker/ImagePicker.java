/*
 * A singleton that launches the camera, the Boxing gallery and uCrop with one shared aspect ratio.
 * Results come back to the caller's onActivityResult under request code 512 for the camera, 513
 * for the gallery and 514 for cropping. aspectX and aspectY live on the shared instance, so a
 * ratio set through the chained setters stays in place for every later call by any caller until it
 * is changed again. Camera photos and uCrop outputs are written into COVER_DIR.
 */
package com.renvafen.muxi.commonbase.utils.imagepicker;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.config.BoxingCropOption;
import com.bilibili.boxing.utils.BoxingFileHelper;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.renvafen.muxi.commonbase.R;
import com.renvafen.muxi.commonbase.storage.AppPaths;
import com.renvafen.muxi.commonbase.toast.ToastUtils;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.commonbase.utils.FileUtils;
import com.renvafen.muxi.commonbase.utils.StorageUtils;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.text.MessageFormat;
import java.util.Locale;

public class ImagePicker {
    /**
     * Computed once, when the class loads, from AppPaths.rootDir.
     */
    public static final String COVER_DIR;

    static {
        COVER_DIR = AppPaths.rootDir + "/cover";
    }

    /**
     * The default crop ratio is 98:128. The same numbers go through dp2px to give the maximum
     * output size.
     */
    private int aspectX = 98;
    private int aspectY = 128;
    private static ImagePicker instance = null;

    private ImagePicker() {

    }

    /**
     * Returns this for chaining. For example, getInstance().setAspectX(1).setAspectY(1) makes
     * later crops square.
     */
    public ImagePicker setAspectX(int aspectX) {
        this.aspectX = aspectX;
        return this;
    }

    public ImagePicker setAspectY(int aspectY) {
        this.aspectY = aspectY;
        return this;
    }

    /**
     * Locking on the class means concurrent first calls create only one instance.
     */
    public static ImagePicker getInstance() {
        synchronized (ImagePicker.class) {
            if (instance == null)
                instance = new ImagePicker();
        }
        return instance;
    }

    public void openCamera(Activity activity) {
        // Without CAMERA permission this call only requests it, under code 512, and the camera is
        // not launched. openCamera has to be called again once permission is granted.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.CAMERA},
                    512);

        } else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // When external storage isn't mounted, no EXTRA_OUTPUT is set and the camera app
            // returns its result in its own default way.
            if (StorageUtils.isExternalStorageMounted()) {
                String workCoverPath = COVER_DIR;
                // If the directory can't be ensured, the method returns without launching the
                // camera.
                if (!FileUtils.ensureDirectory(workCoverPath)) {
                    return;
                }

                // The file name is always work_cover.jpg, so each capture overwrites the previous
                // one.
                File coverImgFile = new File(workCoverPath,
                        MessageFormat.format("{0}.jpg", "work_cover"));
                Uri imageUri = Build.VERSION.SDK_INT >= 24
                        ? FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", coverImgFile)
                        : Uri.fromFile(coverImgFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            }
            activity.startActivityForResult(intent, 512);

        }
    }


    /**
     * 单选
     */
    public void pickSingleImage(Context context, Fragment fragment) {


        // An empty cache directory shows a toast and launches nothing.
        final String directory = BoxingFileHelper.getCacheDir(context);
        if (TextUtils.isEmpty(directory)) {
            ToastUtils.show(context, CommonUtils.getAppString(R.string.boxing_storage_deny));
            return;
        }
        // The crop destination is "<currentTimeMillis>.png" in Boxing's cache directory, not in
        // COVER_DIR. The shared ratio bounds both the shape and the maximum size.
        BoxingCropOption cropOption = BoxingCropOption.with(new Uri.Builder().scheme("file").appendPath(directory).appendPath(String.format(Locale.CHINA, "%s.png", System.currentTimeMillis())).build())
                .aspectRatio((float) aspectX, (float) aspectY)
                .withMaxResultSize(CommonUtils.dp2px(aspectX), CommonUtils.dp2px(aspectY));
        BoxingConfig boxingConfig = new BoxingConfig(BoxingConfig.Mode.SINGLE_IMG).withCropOption(cropOption);
        // The result goes to the fragment under code 513.
        Boxing.of(boxingConfig)
                .withIntent(context, BoxingActivity.class)
                .start(fragment, 513);
    }


    /**
     * 多选
     */
    public void pickMultiImage(Context context, Activity activity) {

        final String directory = BoxingFileHelper.getCacheDir(context);
        if (TextUtils.isEmpty(directory)) {
            ToastUtils.show(context, CommonUtils.getAppString(R.string.boxing_storage_deny));
            return;
        }

        BoxingCropOption cropOption = BoxingCropOption.with(new Uri.Builder().scheme("file").appendPath(directory).appendPath(String.format(Locale.CHINA, "%s.png", System.currentTimeMillis())).build())
                .aspectRatio((float) aspectX, (float) aspectY)
                .withMaxResultSize(CommonUtils.dp2px(aspectX), CommonUtils.dp2px(aspectY));

        // Multi-select uses the same crop option as single-select, and the result goes to the
        // activity.
        BoxingConfig boxingConfig = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG).withCropOption(cropOption);

        Boxing.of(boxingConfig)
                .withIntent(context, BoxingActivity.class)
                .start(activity, 513);
    }


    public void cropImageInFragment(File file, Context context, Fragment fragment) {
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        Uri originalImageUri = Uri.fromFile(file);
        // The output goes to COVER_DIR, named by the current milliseconds. The ratio and size
        // limits are passed straight to UCrop, not through BoxingCropOption.
        Uri outputUri = Uri.fromFile(new File(COVER_DIR, String.format(Locale.CHINA, "%s.png", System.currentTimeMillis())));
        UCrop.of(originalImageUri, outputUri).withOptions(options)
                .withAspectRatio(aspectX, aspectY)
                .withMaxResultSize(CommonUtils.dp2px(aspectX), CommonUtils.dp2px(aspectY))
                .start(context, fragment, 514);
    }


    public void cropImageInActivity(File file, Context context, Activity activity) {
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        Uri originalImageUri = Uri.fromFile(file);
        Uri outputUri = Uri.fromFile(new File(COVER_DIR, String.format(Locale.CHINA, "%s.png", System.currentTimeMillis())));
        UCrop.of(originalImageUri, outputUri).withOptions(options)
                .withAspectRatio(aspectX, aspectY)
                .withMaxResultSize(CommonUtils.dp2px(aspectX), CommonUtils.dp2px(aspectY))
                .start(activity, 514);
    }

    //限制多选
    public void pickMultiImageWithLimit(Activity activity, int maxCount) {
        // Unlike pickMultiImage, this sets no crop option and skips the cache-directory check.
        // maxCount caps how many images can be selected.
        BoxingConfig boxingConfig = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG).withMaxCount(maxCount);

        Boxing.of(boxingConfig)
                .withIntent(activity, BoxingActivity.class)
                .start(activity, 513);
    }

}
