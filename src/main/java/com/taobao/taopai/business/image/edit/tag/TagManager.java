/*
 * Keeps tags in lists grouped by a string key and gives each added tag an increasing index, which
 * removeTag and updateTag later use to find it. An optional listener hears of each add, remove and
 * update. removeTag treats an empty key as null, and toJsonArray exports only the null-key list.
 */
package com.taobao.taopai.business.image.edit.tag;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TagManager {

    private static TagManager instance=null;

    public void setListener(TagManagerListener listener) {
        this.listener=listener;
    }

    private TagManagerListener listener;


    public interface TagManagerListener{
        void onTagRemoved(int index);
        void onTagUpdated(Tag tag);
        void onTagAdded(Tag tag);
    }


    private final String logTag = "TagManager";

    /**
     * Null is a valid HashMap key here and names the list that toJsonArray exports.
     */
    private HashMap<String,List<Tag>> tagMap;

    //index count
    private int indexCounter = 0;

    public TagManager() {
        tagMap=new HashMap<>();
        listener=null;
    }

    /**
     * Pre-increments, so the first index is 1; synchronized so concurrent adds never share an
     * index, across all keys.
     */
    private synchronized int nextIndex() {
        indexCounter++;
        return indexCounter;
    }


    /**
     * add tag
     *
     * @param key key
     * @param tag tag data
     */
    public void addTag(String key,Tag tag) {
        if(tagMap.get(key) == null) {
            tagMap.put(key,new ArrayList<Tag>());
        }
        // Overwrites any index the caller set, so later lookups match the value assigned here.
        tag.setIndex(nextIndex());
        tagMap.get(key).add(tag);
        if(listener!=null) {
            listener.onTagAdded(tag);
        }
    }


    /**
     * remove tag
     *
     * @param index the unique index of tag
     */
    public void removeTag(String key,int index) {
        // An empty key is folded into null, so removeTag("", i) searches the exported list.
        if("".equals(key)) {
            key=null;
        }
        if(tagMap.get(key) != null) {
            List<Tag> list = tagMap.get(key);
            for(Tag tag : list) {
                if(tag.getIndex() == index) {
                    list.remove(tag);
                    if(listener != null) {
                        listener.onTagRemoved(index);
                    }
                    // Stopping here matters: continuing the for-each over the modified ArrayList
                    // would throw ConcurrentModificationException.
                    break;
                }
            }
        }
    }


    /**
     * update tag
     *
     * @param tag tag info
     */
    public void updateTag(String key,Tag tag) {
        if(tagMap.get(key) != null) {
            List<Tag> list = tagMap.get(key);
            for(Tag it : list) {
                if(it.getIndex() == tag.getIndex()) {
                    // The type is copied only when the stored tag already has a name that is
                    // changing; a first-time name leaves the stored type alone.
                    if(!TextUtils.isEmpty(it.getTagName()) && !it.getTagName().equals(tag.getTagName())) {
                        it.setType(tag.getType());
                    }
                    it.setTagName(tag.getTagName());
                    float x = tag.getPosX();
                    float y = tag.getPosY();
                    if(x <0) {
                        x=0;
                    }
                    if (y < 0) {
                        y= 0;
                    }
                    // -1 on both axes means the position is not set
                    if(tag.getPosX() !=-1 || tag.getPosY() != -1) {
                        it.setPosX(x);
                        it.setPosY(y);
                    }
                    it.setDirection(tag.getDirection());
                    if(listener != null) {
                        // The listener receives the incoming tag, not the stored entry just
                        // updated.
                        listener.onTagUpdated(tag);
                    }
                    break;
                }
            }
        }
    }


    /**
     * get tags
     *
     * @return the tags as a JSON array
     */
    public JSONArray toJsonArray() {
        // Returns an empty array when nothing was added under the null key.
        if(tagMap == null || tagMap.size() ==0 || tagMap.get(null) == null) {
            return new JSONArray();
        }
        JSONArray jsonArray = new JSONArray();
        for(Tag tag : tagMap.get(null)) {
            // Guide tags are left out of the export.
            if(tag.getType() != Tag.TYPE_GUIDE) {
                tag.setPosX(tag.getPosX());
                tag.setPosY(tag.getPosY());
                jsonArray.add(JSON.toJSON(tag));
            }
        }
        return jsonArray;
    }


}
