/*
 * Holds eight integer UI settings for tabs, lists and the player. It has no setters, so values
 * come only from deserialization, as in ApiRequests.getUIConfig, and DataManager keeps the
 * instance in memory. Any field missing from the parsed data reads as 0.
 */
package com.raltavio.imagenesadventistas.model;

public class UIConfigModel {

    private int uiTabMenu;
    private int uiTabFavorite;
    private int uiTabTheme;
    private int uiCategory;
    private int uiRadio;
    private int uiImage;
    private int uiContent;
    private int uiPlayer;

    public int getUiTabMenu() {
        return uiTabMenu;
    }

    public int getUiTabFavorite() {
        return uiTabFavorite;
    }

    public int getUiTabTheme() {
        return uiTabTheme;
    }

    public int getUiCategory() {
        return uiCategory;
    }

    public int getUiRadio() {
        return uiRadio;
    }

    public int getUiImage() {
        return uiImage;
    }

    public int getUiContent() {
        return uiContent;
    }

    public int getUiPlayer() {
        return uiPlayer;
    }
}
