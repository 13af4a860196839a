/*
 * Value object for one scene event, filled by the all-fields constructor and read through getters
 * by SceneLogger. The JSONField annotations give each annotated field its fastjson name, and
 * toString builds the text that is logged and reported.
 */
package com.taobao.android.performances.scenelog;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Scene entity
 * <p/>
 */

public class SceneRecord{
    @JSONField(name = "sceneID")
    private String sceneId;

    @JSONField(name = "sceneUrl")
    private String sceneUrl;

    @JSONField(name = "refUrl")
    private String refUrl;

    @JSONField(name = "pageType")
    private int pageType;

    @JSONField(name = "pageEvent")
    private int pageEvent;

    @JSONField(name = "pageName")
    private String pageName;

    /**
     * Has no annotation and no getter, so among the shown members it is read only by toString.
     */
    private long sceneTime;
    
    @JSONField(name = "extData")
    private String extData;

    /**
     * The argument order differs from the field order: extData comes before sceneTime, which is
     * last; the builder passes its values in this order.
     */
    public SceneRecord(String sceneid, String sceneUrl, String refUrl, int pageType, int pageEvent, String pageName, String extData, long sceneTime) {
        this.sceneId = sceneid;
        this.pageType = pageType;
        this.sceneUrl = sceneUrl;
        this.refUrl = refUrl;
        this.pageName = pageName;
        this.pageEvent = pageEvent;
        this.extData = extData;
        this.sceneTime = sceneTime;
    }

    private SceneRecord(){
      
    }

    public String getSceneId() {
        return sceneId;
    }

    public String getSceneUrl() {
        return sceneUrl;
    }

    public String getRefUrl() {
        return refUrl;
    }

    public int getPageType() {
        return pageType;
    }

    public int getPageEvent() {
        return pageEvent;
    }

    public String getPageName() {
        return pageName;
    }

    public String getExtData() {
        return extData;
    }

    @Override
    public String toString() {
        // Concatenation prints an unset reference field as the word null. For example, a record
        // with only sceneId "a" and pageType 2 starts "sceneID: a; sceneUrl: null; refUrl: null;
        // pageType: 2; ", and every pair ends with "; ".
        return "sceneID: " + sceneId 
            + "; sceneUrl: " + sceneUrl 
            + "; refUrl: " + refUrl 
            + "; pageType: " + pageType 
            + "; pageEvent: " + pageEvent 
            + "; pageName: " + pageName 
            + "; sceneTime: " + sceneTime
            + "; extData: " + extData
            + "; ";
    }
}
