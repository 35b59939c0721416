// Stand-in for wildma PictureSelector (not served here): the picked picture's file, returned in the result extra "picture_result".
package com.wildma.pictureselector;

import android.os.Parcel;
import android.os.Parcelable;

public class PictureBean implements Parcelable {
    private final String path;
    private final boolean cut;

    public PictureBean(String path, boolean cut) {
        this.path = path;
        this.cut = cut;
    }

    /** Absolute path of a file in the app's cache. */
    public String getPath() {
        return path;
    }

    /** Whether the picture was cropped to the asked size. */
    public boolean isCut() {
        return cut;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeByte((byte) (cut ? 1 : 0));
    }

    public static final Creator<PictureBean> CREATOR = new Creator<PictureBean>() {
        @Override
        public PictureBean createFromParcel(Parcel in) {
            return new PictureBean(in.readString(), in.readByte() != 0);
        }

        @Override
        public PictureBean[] newArray(int size) {
            return new PictureBean[size];
        }
    };
}
