/*
 * Radio station model that adds a bit rate, tags and four link URLs to AbstractModel. Its fields
 * have getters only, so values come from deserialization, as in ApiRequests.getRadios.
 * FavoriteModelAdapter shows getTags as the row's info text.
 */
package com.raltavio.imagenesadventistas.model;

import com.raltavio.imagenesadventistas.ypylibs.model.AbstractModel;

public class RadioModel extends AbstractModel {

    private String bitRate;
    private String tags;
    private String urlFacebook;
    private String urlTwitter;
    private String urlWebsite;
    private String urlInstagram;

    public RadioModel(boolean isAd) {
        super(isAd);
    }

    public String getBitRate() {
        return bitRate;
    }

    public String getTags() {
        return tags;
    }

    public String getUrlFacebook() {
        return urlFacebook;
    }

    public String getUrlTwitter() {
        return urlTwitter;
    }

    public String getUrlWebsite() {
        return urlWebsite;
    }

    public String getUrlInstagram() {
        return urlInstagram;
    }
}
