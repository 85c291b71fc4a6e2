/*
 * Tab or favorite entry built in code rather than parsed. The constructor sets the inherited id
 * and name plus an icon resource and a type, and uses AbstractModel's no-argument constructor, so
 * isAd stays false. The fragment tag and class name are the only mutable fields, and they stay
 * null until set.
 */
package com.raltavio.imagenesadventistas.model;

import com.raltavio.imagenesadventistas.ypylibs.model.AbstractModel;

public class TabFavItemModel extends AbstractModel {

    private final int iconRes;
    private final int type;
    private String frTag;
    private String className;

    public TabFavItemModel(long id, String name, int iconRes, int type) {
        this.id = id;
        this.name = name;
        this.iconRes = iconRes;
        this.type = type;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getType() {
        return type;
    }

    public String getFrTag() {
        return frTag;
    }

    public void setFrTag(String frTag) {
        this.frTag = frTag;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }
}
