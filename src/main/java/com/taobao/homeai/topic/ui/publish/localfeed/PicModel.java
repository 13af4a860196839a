/*
 * Turns one UgcPic into a picture entry of a feed, taking either its remote image and remote size
 * or its local file and on-device size, and converting each of its tags into an AnchorModel. Both
 * branches set the same fields and return this instance.
 */
package com.taobao.homeai.topic.ui.publish.localfeed;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.base.data.TagModel;
import com.taobao.android.publisher.base.data.UgcPic;
import com.taobao.homeai.topic.ui.group.model.BaseModel;
import com.taobao.phenix.request.d;

import java.util.ArrayList;
import java.util.List;

public class PicModel extends BaseModel {
    public static transient volatile IpChange $ipChange;
    public List<AnchorModel> anchors;
    public boolean cover;
    public String height;
    public String id;
    public String image;
    public boolean master;
    public String postId;
    public String width;

    public PicModel build(UgcPic pic, String postId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (PicModel) ipChange.ipc$dispatch("build.(Lcom/taobao/android/publisher/base/data/UgcPic;Ljava/lang/String;)Lcom/taobao/homeai/topic/ui/publish/localfeed/PicModel;", new Object[]{this, pic, postId});
        } else if (TextUtils.isEmpty(pic.getRemotePath())) {
            this.image = d.a(pic.getOriginPath());
            // a picture rotated by 90 or 270 degrees has width and height swapped
            if (pic.getRotate() % 180.0f == 0.0f) {
                this.width = "" + ((int) pic.getWidth());
                this.height = "" + ((int) pic.getHeight());
            } else {
                this.width = "" + ((int) pic.getHeight());
                this.height = "" + ((int) pic.getWidth());
            }
            this.postId = postId;
            this.id = pic.getId();
            this.anchors = new ArrayList<>();
            // A null tag list gives an empty anchors list, not null.
            if (pic.getTagList() != null) {
                for (TagModel anchor : pic.getTagList()) {
                    this.anchors.add(new AnchorModel().build(anchor));
                }
            }
            return this;
        } else {
            this.image = pic.getRemotePath();
            // The remote branch uses the remote size as it is, with no rotation swap.
            this.width = "" + ((int) pic.getRemoteWidth());
            this.height = "" + ((int) pic.getRemoteHeight());
            this.postId = postId;
            this.id = pic.getId();
            this.anchors = new ArrayList<>();
            if (pic.getTagList() != null) {
                for (TagModel anchor2 : pic.getTagList()) {
                    this.anchors.add(new AnchorModel().build(anchor2));
                }
            }
            return this;
        }
    }
}
