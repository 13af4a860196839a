/*
 * Pairs a list of CommentImg values with one boolean flag in a serializable holder whose public
 * fields are set straight from the constructor.
 */
package com.taobao.android.community.comment.img;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.List;

public class CommentImgResult implements Serializable
{
  public static transient volatile IpChange $ipChange;

  public List<CommentImg> commentImgList;
  public boolean enablePublish;

  public CommentImgResult(List<CommentImg> list, boolean enable)
  {
    // The caller's list reference is stored without copying, so later changes to that list show
    // through here.
    this.commentImgList = list;
    this.enablePublish = enable;
  }
}
