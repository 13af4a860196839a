package com.taobao.message.chatbiz.sharegoods.mtop;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The recommended goods of a question, each with its price text and picture.
 */
public class MtopTaobaoQuoraItemRecommendResponseData implements IMTOPDataObject {
    private List<RecommendItem> result;

    public List<RecommendItem> getResult() {
        return result;
    }

    public void setResult(List<RecommendItem> result) {
        this.result = result;
    }

    public static class RecommendItem implements Serializable {
        public String price;
        public String pic;
    }
}
