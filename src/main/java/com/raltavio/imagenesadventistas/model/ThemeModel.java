/*
 * Theme entry model that adds a color string to AbstractModel, readable only through its getter.
 */
package com.raltavio.imagenesadventistas.model;

import com.raltavio.imagenesadventistas.ypylibs.model.AbstractModel;

public class ThemeModel extends AbstractModel {

    private String color;

    public String getColor() {
        return color;
    }
}
