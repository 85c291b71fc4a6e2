/*
 * Model for a category entry; the constructor only forwards the ad flag to AbstractModel.
 */
package com.raltavio.imagenesadventistas.model;

import com.raltavio.imagenesadventistas.ypylibs.model.AbstractModel;

public class CategoryModel extends AbstractModel {

    public CategoryModel(boolean isAd) {
        super(isAd);
    }
}
