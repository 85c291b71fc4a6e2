package com.raltavio.imagenesadventistas.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.raltavio.imagenesadventistas.ypylibs.model.AbstractModel;

public class ContentModel extends AbstractModel implements Parcelable {

    private String tags;
    private String des;

    public ContentModel(boolean isAd) {
        super(isAd);
    }

    public String getTags() {
        return tags;
    }

    public String getDes() {
        return des;
    }

    public String getArtWork(String endpoint) {
        return image == null || image.startsWith("http") ? image : endpoint + image;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<ContentModel> CREATOR = new Creator<ContentModel>() {
        @Override
        public ContentModel createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), ContentModel.class);
        }

        @Override
        public ContentModel[] newArray(int size) {
            return new ContentModel[size];
        }
    };
}
