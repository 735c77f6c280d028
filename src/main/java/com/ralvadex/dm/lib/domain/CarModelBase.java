package com.ralvadex.dm.lib.domain;

import java.io.Serializable;
import java.util.List;

/**
 * A model as listed by the stock search.
 */
public class CarModelBase implements Serializable {
    public String id;
    public String name;
    public Image image;

    /**
     * Wraps a model list. The list is stored as given and may be null.
     */
    public static class CarModelList {
        public List<CarModelBase> list;

        public CarModelList(List<CarModelBase> list) {
            this.list = list;
        }
    }
}
