/*
 * Converts one UgcPic into the picture entry of a feed card. It reuses the remote image once the
 * picture is uploaded and otherwise uses the local edited or original image. It also copies the
 * picture's tags as anchors.
 */
package com.taobao.homeai.publisher.entity;

import android.text.TextUtils;

import com.taobao.android.publisher.base.data.TagModel;
import com.taobao.android.publisher.base.data.UgcPic;
import com.taobao.phenix.request.d;

import java.util.ArrayList;
import java.util.List;

public class PicModel extends BaseElementModel {
    public String image;

    /**
     * 该图片所属的Feed卡片ID
     */
    public String postId;
    public String mainColor;
    public String width;
    public String height;

    public boolean cover;
    public boolean master;
    //主键
    public String id;

    //可用标签
    public List<AnchorModel> anchors;

    public PicModel build(UgcPic pic, String postId) {
        // Remote data is reused only when the remote path is set and both remote dimensions are
        // non-zero; a zero remote size falls back to the local values.
        if (!TextUtils.isEmpty(pic.getRemotePath()) && pic.getRemoteWidth() != 0 && pic.getRemoteHeight() != 0) {
            // 图片已上传，复用远程地址
            image = pic.getRemotePath();
            width = "" + (int) pic.getRemoteWidth();
            height = "" + (int) pic.getRemoteHeight();
        } else {
            image = pic.getEditPath();
            if (TextUtils.isEmpty(image)) {
                image = d.a(pic.getOriginPath());
            }
            // 旋转90度时交换宽高
            if (pic.getRotate() % 180 == 0) {
                width = "" + (int) pic.getWidth();
                height = "" + (int) pic.getHeight();
            } else {
                // For example, rotate 270 on a 4000x3000 picture gives width "3000" and height
                // "4000". The values are truncated to int before becoming strings.
                width = "" + (int) pic.getHeight();
                height = "" + (int) pic.getWidth();
            }
        }

        mainColor = pic.getMainColor();
        this.postId = postId;
        id = pic.getId();
        // Always a new list, left empty when the picture has no tags.
        anchors = new ArrayList<>();

        if (pic.getTagList() != null) {
            for (TagModel tag : pic.getTagList()) {
                anchors.add(new AnchorModel().build(tag));
            }
        }
        return this;
    }
}
