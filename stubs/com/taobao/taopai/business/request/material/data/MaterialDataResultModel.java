// Stand-in for com.taobao.taopai.business.request.material.data.MaterialDataResultModel, a class that the first commit uses and holds in no file of its package, written from its callers: The template materials of one page; null when the response has none.
package com.taobao.taopai.business.request.material.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The template materials of one page; null when the response has none.
 */
public class MaterialDataResultModel implements Serializable {
    public ArrayList<MaterialDataItemInfo> model;

    public static class MaterialDataItemInfo implements Serializable {
        private long tid;
        private String logoUrl;
        private int materialType;
        private String name;
        private String resourceUrl;

        public long getTid() {
            return tid;
        }

        public void setTid(long tid) {
            this.tid = tid;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }

        public int getMaterialType() {
            return materialType;
        }

        public void setMaterialType(int materialType) {
            this.materialType = materialType;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getResourceUrl() {
            return resourceUrl;
        }

        public void setResourceUrl(String resourceUrl) {
            this.resourceUrl = resourceUrl;
        }
    }
}
