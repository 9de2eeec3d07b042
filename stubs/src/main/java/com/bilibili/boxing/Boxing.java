/* Stand-in for Bilibili Boxing (com.bilibili.boxing, not served by any registry): starts the picker
 * Activity for a result and reads the picked media back out of the result Intent. */
package com.bilibili.boxing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;

import java.util.ArrayList;

/**
 * Builds the picker Intent from the config, passing only the mode's enum name and the max count as
 * extras (the crop option is not sent), and start() throws IllegalStateException unless
 * withIntent() came first.
 */
public final class Boxing {
    private static final String EXTRA_RESULT = "com.bilibili.boxing.Boxing.result";
    private static final String EXTRA_MODE = "com.bilibili.boxing.Boxing.mode";
    private static final String EXTRA_MAX_COUNT = "com.bilibili.boxing.Boxing.max_count";

    private final BoxingConfig config;
    private Intent intent;

    private Boxing(BoxingConfig config) {
        this.config = config;
    }

    public static Boxing of(BoxingConfig config) {
        return new Boxing(config);
    }

    /** The media picked, or null when the Intent carries none. */
    public static ArrayList<BaseMedia> getResult(Intent data) {
        if (data == null) {
            return null;
        }
        return data.getParcelableArrayListExtra(EXTRA_RESULT);
    }

    public Boxing withIntent(Context context, Class<?> pickerClass) {
        Intent i = new Intent(context, pickerClass);
        if (config != null) {
            if (config.getMode() != null) {
                i.putExtra(EXTRA_MODE, config.getMode().name());
            }
            i.putExtra(EXTRA_MAX_COUNT, config.getMaxCount());
        }
        this.intent = i;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(requireIntent(), requestCode);
    }

    public void start(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(requireIntent(), requestCode);
    }

    private Intent requireIntent() {
        if (intent == null) {
            throw new IllegalStateException("call withIntent() before start()");
        }
        return intent;
    }
}
