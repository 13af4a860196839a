// Stand-in for com.taobao.taopai.business.request.material.data.MaterialListResultModel, a class that the first commit uses and holds in no file of its package, written from its callers: The material center's materials of one page; null when the response has none.
package com.taobao.taopai.business.request.material.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The material center's materials of one page; null when the response has none.
 */
public class MaterialListResultModel implements Serializable {
    public ArrayList<MaterialItemInfo> result;

    public static class MaterialItemInfo implements Serializable {
        public long id;
        public String logoUrl;
        public String name;
        public String resourceUrl;
    }
}
