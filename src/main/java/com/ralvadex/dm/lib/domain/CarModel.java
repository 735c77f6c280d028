package com.ralvadex.dm.lib.domain;

import java.io.Serializable;
import java.util.List;

public class CarModel implements Serializable {
    public String id;
    public String name;
    public Image image;
    public Brand brand;

    /**
     * Wraps a model list. The list is stored as given and may be null.
     */
    public static class CarModelList {
        public List<CarModel> list;

        public CarModelList(List<CarModel> list) {
            this.list = list;
        }
    }
}
