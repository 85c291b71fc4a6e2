package com.raltavio.imagenesadventistas.model;

import android.os.Parcel;
import android.os.Parcelable;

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
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(image);
        dest.writeString(link);
        dest.writeInt(favorite ? 1 : 0);
        dest.writeString(tags);
        dest.writeString(des);
    }

    public static final Creator<ContentModel> CREATOR = new Creator<ContentModel>() {
        @Override
        public ContentModel createFromParcel(Parcel in) {
            ContentModel model = new ContentModel(false);
            model.id = in.readLong();
            model.name = in.readString();
            model.image = in.readString();
            model.link = in.readString();
            model.favorite = in.readInt() == 1;
            model.tags = in.readString();
            model.des = in.readString();
            return model;
        }

        @Override
        public ContentModel[] newArray(int size) {
            return new ContentModel[size];
        }
    };
}
