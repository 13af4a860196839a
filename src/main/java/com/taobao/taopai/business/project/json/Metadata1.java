/*
 * Plain data holder for the project-level metadata of a TixelDocument: the source video path,
 * template tags, face info, identifiers, edit and import flags, speed level, optional publish
 * options and the record tag. It has no behaviour; callers read and write the public fields
 * directly.
 */
package com.taobao.taopai.business.project.json;

import android.support.annotation.Nullable;

import com.taobao.taopai.business.project.SimpleFaceInfo;
import com.taobao.taopai.business.project.VideoTagInfo;
import com.taobao.taopai.business.request.recordtag.TagInfo;
import com.taobao.tixel.dom.Metadata;
import com.taobao.tixel.dom.v1.TixelDocument;

import java.util.ArrayList;

public class Metadata1 implements Metadata<TixelDocument> {
    public String orgVideoPath;
    public ArrayList<VideoTagInfo> templateVideoTags;
    public SimpleFaceInfo faceInfo;
    public long videoId;
    public String draftKey;
    public String templateId;
    public boolean isImportVideoEdited;

    public boolean isMergeByOriginalVideo;

    public boolean cutDelete;
    
    /**
     * Still starts at 1 on every new instance, even though the field is deprecated.
     */
    @Deprecated
    public int ration = 1;
    
    @Nullable
    public PublishOptions1 publishOptions;

    public int speedLevel;
    public boolean fromLocalToPublish;

    /**
     * The record tag chosen on the recording page, if any.
     */
    public TagInfo recordTagInfo;

    /**
     * The local video a project imported from local is published from.
     */
    public String trivialVideoPath;
    
}
