package com.raltavio.imagenesadventistas.ypylibs.model;

import android.view.View;
import android.view.ViewGroup;

public class AbstractModel {

    protected long id;
    protected String name;
    protected String image;
    protected String link;
    protected boolean favorite;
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

    public View getAdView() {
        return adView;
    }

    public void setAdView(View adView) {
        this.adView = adView;
    }

    public void onDestroyAds() {
        if (adView != null && adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView = null;
    }
}
