// Stand-in for com.taobao.taopai.business.request.material.type.MaterialCategoryResultModel, a class that the first commit uses and holds in no file of its package, written from its callers: The material center's categories; null when the response has none.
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
