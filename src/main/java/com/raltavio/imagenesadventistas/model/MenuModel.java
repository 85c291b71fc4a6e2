/*
 * Menu entry model that carries an integer type and is made Parcelable through AbstractModel's
 * JSON-based creator.
 */
package com.raltavio.imagenesadventistas.model;

import android.os.Parcelable;

import com.raltavio.imagenesadventistas.ypylibs.model.AbstractModel;

public class MenuModel extends AbstractModel implements Parcelable {

    private int type;

    public int getType() {
        return type;
    }

    public static final Creator<MenuModel> CREATOR = creator(MenuModel.class);
}
