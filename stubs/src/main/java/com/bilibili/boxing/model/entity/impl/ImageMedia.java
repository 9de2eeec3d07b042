/* Stand-in for Bilibili Boxing (com.bilibili.boxing, not served by any registry): a picked image;
 * its thumbnail path is the image's own path unless a thumbnail was given. */
package com.bilibili.boxing.model.entity.impl;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bilibili.boxing.model.entity.BaseMedia;

public class ImageMedia extends BaseMedia {
    private String thumbnailPath;

    public ImageMedia(String id, String imagePath) {
        super(id, imagePath);
    }

    protected ImageMedia(Parcel in) {
        super(in);
        this.thumbnailPath = in.readString();
    }

    public String getThumbnailPath() {
        return TextUtils.isEmpty(thumbnailPath) ? getPath() : thumbnailPath;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(thumbnailPath);
    }

    public static final Parcelable.Creator<ImageMedia> CREATOR = new Parcelable.Creator<ImageMedia>() {
        @Override
        public ImageMedia createFromParcel(Parcel source) {
            return new ImageMedia(source);
        }

        @Override
        public ImageMedia[] newArray(int size) {
            return new ImageMedia[size];
        }
    };
}
