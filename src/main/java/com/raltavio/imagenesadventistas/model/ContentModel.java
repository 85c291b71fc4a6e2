/*
 * Content item model that adds tags and a description to AbstractModel and turns its image into a
 * full artwork address.
 */
package com.raltavio.imagenesadventistas.model;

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

    /**
     * Returns image unchanged when it is null or already starts with http, and otherwise prefixes
     * endpoint, so image a.jpg with endpoint E/ gives E/a.jpg.
     */
    public String getArtWork(String endpoint) {
        return image == null || image.startsWith("http") ? image : endpoint + image;
    }

    /**
     * Parcels through AbstractModel's JSON creator.
     */
    public static final Creator<ContentModel> CREATOR = creator(ContentModel.class);
}
