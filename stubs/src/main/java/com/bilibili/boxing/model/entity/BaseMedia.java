/* Stand-in for Bilibili Boxing (com.bilibili.boxing, not served by any registry): one picked media
 * file, as returned by Boxing.getResult. */
package com.bilibili.boxing.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class BaseMedia implements Parcelable {
    protected String id;
    protected String path;

    public BaseMedia(String id, String path) {
        this.id = id;
        this.path = path;
    }

    protected BaseMedia(Parcel in) {
        this.id = in.readString();
        this.path = in.readString();
    }

    public String getPath() {
        return path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(path);
    }
}
