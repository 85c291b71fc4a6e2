/*
 * Image list item model that adds nothing beyond AbstractModel except the ad-flag constructor.
 */
package com.raltavio.imagenesadventistas.model;

import com.raltavio.imagenesadventistas.ypylibs.model.AbstractModel;

public class ImageModel extends AbstractModel {

    public ImageModel(boolean isAd) {
        super(isAd);
    }
}
