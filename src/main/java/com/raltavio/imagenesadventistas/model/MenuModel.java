package com.raltavio.imagenesadventistas.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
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
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<MenuModel> CREATOR = new Creator<MenuModel>() {
        @Override
        public MenuModel createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), MenuModel.class);
        }

        @Override
        public MenuModel[] newArray(int size) {
            return new MenuModel[size];
        }
    };
}
