/*
 * A single shared builder that keeps scene fields across calls and makes a new SceneRecord from
 * their current values on each build. Because its state lasts between builds, setSceneUrl moves
 * the previous url into refUrl, so successive urls form a chain of referrers.
 */
package com.taobao.android.performances.scenelog;

public class SceneRecordBuilder {
    private String sceneId;
    private String sceneUrl;
    private String refUrl;
    private int pageType;
    private int pageEvent;
    private String pageName;
    private String extData;
    private long sceneTimeValue;

    private SceneRecordBuilder() {
    }

    public SceneRecordBuilder setSceneTime(long sceneTime) {
        this.sceneTimeValue = sceneTime;

        return this;
    }

    public SceneRecordBuilder setSceneId(String sceneId) {
        this.sceneId = sceneId;

        return this;
    }

    // the previous scene url becomes the referrer
    public SceneRecordBuilder setSceneUrl(String sceneUrl) {
        // The old url must be copied before it is overwritten. For example, setting "a" and then
        // "b" leaves sceneUrl "b" and refUrl "a"; the first call sets refUrl to null.
        this.refUrl = this.sceneUrl;
        this.sceneUrl = sceneUrl;

        return this;
    }

    public SceneRecordBuilder setPageType(int pageType) {
        this.pageType = pageType;

        return this;
    }

    public SceneRecordBuilder setPageEvent(int pageEvent) {
        this.pageEvent = pageEvent;

        return this;
    }

    public static SceneRecordBuilder getInstance() {
        return BuilderHolder.instance;
    }
    
    /**
     * Fields that were never set are null or 0; fields that were set keep their last value for
     * every later build.
     */
    public SceneRecord build(){
        return new SceneRecord(sceneId, sceneUrl, refUrl, pageType, pageEvent, pageName, extData, sceneTimeValue);
    }

    public static class BuilderHolder {
        public static SceneRecordBuilder instance;

        static {
            instance = new SceneRecordBuilder();
        }
    }

}
