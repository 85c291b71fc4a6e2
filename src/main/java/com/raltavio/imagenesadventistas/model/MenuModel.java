package com.raltavio.imagenesadventistas.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.raltavio.imagenesadventistas.ypylibs.model.AbstractModel;

public class MenuModel extends AbstractModel implements Parcelable {

    private int type;

    public int getType() {
        return type;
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
        dest.writeInt(type);
    }

    public static final Creator<MenuModel> CREATOR = new Creator<MenuModel>() {
        @Override
        public MenuModel createFromParcel(Parcel in) {
            MenuModel model = new MenuModel();
            model.id = in.readLong();
            model.name = in.readString();
            model.image = in.readString();
            model.type = in.readInt();
            return model;
        }

        @Override
        public MenuModel[] newArray(int size) {
            return new MenuModel[size];
        }
    };
}
