/*
 * Response envelope with a status code, a message and a list of items, filled by Gson from the
 * JSON fields status, msg and datas.
 */
package com.raltavio.imagenesadventistas.ypylibs.model;

import java.util.ArrayList;

public class ResultModel<T> {

    private int status;
    private String msg;
    private ArrayList<T> datas;

    public ResultModel(int status) {
        this.status = status;
    }

    public boolean isResultOk() {
        // Only status 200 counts as success.
        return status == 200;
    }

    public String getMessage() {
        return msg;
    }

    public ArrayList<T> getListModels() {
        return datas;
    }

    public void setItems(ArrayList<T> items) {
        this.datas = items;
    }
}
