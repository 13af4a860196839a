/*
 * Holds one video template parsed from JSON: its identity, media links, a video-level info block
 * and a list of timed segments. Annotated setters turn string JSON values into booleans and ints.
 * findTags takes the tags from the info block or, failing that, from the segments.
 */
package com.taobao.taopai.business.request.template;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TempDetailModel implements Serializable {

    public String tid;
    public String name;

    public String videoCover;
    public String videoUrl;

    public String logoUrl;

    public VideoInfoBean videoInfo;
    public List<SegmentsInfoBean> segmentsInfo;
    public String designerNick;

    public String downloadUrl;

    public boolean free;

    @JSONField
    public void setIsFree(String isFree){
        // Only the exact string "1" means free; null or any other value gives false.
        free="1".equals(isFree);
    }

    public static class VideoInfoBean implements Serializable {

        public String bgaudio;
        public String category;
        public String categoryId;
        public String durationSuggest;
        public String filter;
        public List<String> tags;

    }

    public static class SegmentsInfoBean implements Serializable {
        public String tag;
        public String desc;
        public String cover;
        public int duration;
        public String name;
        public int in;
        public int out;

        @JSONField
        public void setIn(String in) {
            // Integer.parseInt throws NumberFormatException on null or non-integer text, so "12"
            // gives 12 but "1.5" fails; the same holds for out and duration.
            this.in = Integer.parseInt(in);
        }

        @JSONField
        public void setOut(String out) {
            this.out = Integer.parseInt(out);
        }

        @JSONField
        public void setDuration(String duration) {
            this.duration = Integer.parseInt(duration);
        }
    }

    /**
     * Returns the videoInfo.tags list itself whenever it is non-null, even if it is empty.
     * Otherwise it collects the non-null segment tags in order, so segments tagged "a", null and
     * "b" give [a, b], and a null segment list gives an empty list.
     */
    public List<String> findTags(){
        if(videoInfo!=null&&videoInfo.tags!=null){
            return videoInfo.tags;
        }
        List<String> list = new ArrayList<>();
        if(segmentsInfo==null)return list;
        for(SegmentsInfoBean segmentsInfoBean:segmentsInfo){
            if(segmentsInfoBean==null||segmentsInfoBean.tag==null)continue;
            list.add(segmentsInfoBean.tag);
        }

        return list;
    }

}
