package com.taobao.taopai.business.request.material.type;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The material center's categories; null when the response has none.
 */
public class MaterialCategoryResultModel implements Serializable {
    public ArrayList<MaterialCategoryInfo> result;

    public static class MaterialCategoryInfo implements Serializable {
        public Long id;
        public String name;
    }
}
