/*
 * Carries a path and an int type, and implements Parcelable so instances can pass between Android
 * components. writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.box.lib_apidata.entities.camera;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picked photo or video (type 3 is the empty "add" cell of a picker grid).
 */
public class CameraMedia implements Parcelable {

    private String path;
    private int type;

    public CameraMedia() {
    }

    /**
     * Reads path and then type, matching the write order in writeToParcel; swapping either side
     * would misread the stream.
     */
    protected CameraMedia(Parcel in) {
        path = in.readString();
        type = in.readInt();
    }

    public static final Creator<CameraMedia> CREATOR = new Creator<CameraMedia>() {
        @Override
        public CameraMedia createFromParcel(Parcel in) {
            return new CameraMedia(in);
        }

        @Override
        public CameraMedia[] newArray(int size) {
            return new CameraMedia[size];
        }
    };

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor: path first, then type.
        dest.writeString(path);
        dest.writeInt(type);
    }
}
