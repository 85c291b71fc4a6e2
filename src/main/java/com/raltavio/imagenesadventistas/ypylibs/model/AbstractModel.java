/*
 * Base model for list items with an id, name, image, link and favorite flag, plus an ad marker and
 * an attached ad view that stay out of serialization. Subclasses become Parcelable by exposing
 * creator(...) as CREATOR. writeToParcel stores the whole object as one Gson JSON string, and the
 * creator parses it back into the given class.
 */
package com.raltavio.imagenesadventistas.ypylibs.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;

import java.lang.reflect.Array;

public class AbstractModel {

    protected long id;
    protected String name;
    protected String image;
    protected String link;
    protected boolean favorite;
    /**
     * Transient, so Gson skips it: a model rebuilt from JSON, whether by parceling or from the
     * favorites cache, has isAd false and no adView.
     */
    private transient boolean isAd;
    private transient View adView;

    public AbstractModel() {
    }

    public AbstractModel(boolean isAd) {
        this.isAd = isAd;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean isAd() {
        return isAd;
    }

    public void setAdView(View adView) {
        this.adView = adView;
    }

    public void onDestroyAds() {
        // Detaches the ad view from its current parent before dropping the reference; a view that
        // has no parent is simply released.
        if (adView != null && adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView = null;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    // The Parcelable creator of a model that parcels itself as JSON.
    protected static <T> Parcelable.Creator<T> creator(Class<T> modelClass) {
        return new Parcelable.Creator<T>() {
            @Override
            public T createFromParcel(Parcel in) {
                return new Gson().fromJson(in.readString(), modelClass);
            }

            @Override
            @SuppressWarnings("unchecked")
            public T[] newArray(int size) {
                // Builds a typed array of modelClass by reflection, because a generic T[] cannot
                // be created directly.
                return (T[]) Array.newInstance(modelClass, size);
            }
        };
    }
}
