/*
 * Paged result type that ApiRequests.fetch names as Gson's parse target.
 */
package com.raltavio.imagenesadventistas.ypylibs.model;

public class PageRequest<T> extends ResultModel<T> {

    public PageRequest(int status) {
        super(status);
    }
}
