package com.ralvadex.dm.lib.domain;

import java.io.Serializable;
import java.util.List;

public class Brand implements Serializable {
    public String id;
    public String name;
    public Image thumbnail;

    /**
     * The first brand with the given id, or null for a null list, a null id or no match.
     */
    public static Brand findItem(List<Brand> brands, String id) {
        if (brands == null || id == null) {
            return null;
        }
        for (Brand brand : brands) {
            if (id.equals(brand.id)) {
                return brand;
            }
        }
        return null;
    }

    /**
     * Wraps a brand list. The list is stored as given and may be null.
     */
    public static class BrandList {
        public List<Brand> list;

        public BrandList(List<Brand> list) {
            this.list = list;
        }
    }
}
