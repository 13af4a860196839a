/*
 * Holds the data for one picture in a post being published: its image type, size, id, upload state
 * and progress, file size, business code, blur (privacy) type and pre-transfer flag. Local paths
 * and the server URL are not kept in fields here but in the nested imageInfoDO object. Every
 * method first reads the static $ipChange hook; when it holds an IpChange, the call is handed to
 * ipc$dispatch and its result is returned without touching any field. Otherwise each method reads
 * or writes its field directly, with no validation.
 */
package com.taobao.android.cmykit.view;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

/**
 * Serializable, so every instance field below, including imageInfoDO, becomes part of the
 * serialized form.
 */
public class PostPicInfo implements Serializable {

  // 动图
  public static final String IMAGE_TYPE_GIF = "gif";
  // 长图
  public static final String IMAGE_TYPE_LONG = "long";

  /**
   * Blur codes start at 1, and an instance starts as BLUR_TYPE_UNKNOW until setBlurType is called.
   */
  public static final int BLUR_TYPE_UNKNOW = 1; // 未知
  public static final int BLUR_TYPE_NO = 2; // 非隐私
  public static final int BLUR_TYPE_YES = 3; // 隐私

  /**
   * A fixed serialVersionUID keeps earlier serialized instances readable as long as the field
   * changes stay compatible.
   */
  private static final long serialVersionUID = -8834116142245095690L;

  /**
   * Static, so a single hook is shared by all instances and is not serialized. Volatile, so a hook
   * set on one thread is seen by calls on others.
   */
  public static transient volatile IpChange $ipChange;


  /**
   * 发布图片类型
   * 
   * @see PostPicInfo#IMAGE_TYPE_LONG
   * @see PostPicInfo#IMAGE_TYPE_GIF
   */
  private String imageType;

  public String getImageType() {
    IpChange ipChange = $ipChange;
    // instanceof is false for null, so while no hook is set the method falls through to the plain
    // field code below.
    if (ipChange instanceof IpChange) {
      // The key is the method name followed by its JVM descriptor, and the argument array always
      // starts with this, followed by any parameters.
      return (String) ipChange.ipc$dispatch("getImageType.()Ljava/lang/String;",
          new Object[] {this});
    }
    return imageType;
  }

  public void setImageType(String imageType) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("setImageType.(Ljava/lang/String;)V",
          new Object[] {this, imageType});
      return;
    }
    this.imageType = imageType;
  }

  /**
   * 图片宽
   */
  private int width;

  /**
   * @return 图片的宽
   * */
  public int getWidth() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      // The hook returns a boxed Number for primitive results, which is unboxed here with
      // intValue.
      return ((Number) ipChange.ipc$dispatch("getWidth.()I",
          new Object[] {this})).intValue();
    }
    return width;
  }

  public void setWidth(int width) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("setWidth.(I)V",
          new Object[] {this, new Integer(width)});
      return;
    }
    this.width = width;
  }

  /**
   * 图片高
   */
  private int height;

  /**
   * @return 图片的高
   * */
  public int getHeight() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return ((Number) ipChange.ipc$dispatch("getHeight.()I",
          new Object[] {this})).intValue();
    }
    return height;
  }

  public void setHeight(int height) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("setHeight.(I)V",
          new Object[] {this, new Integer(height)});
      return;
    }
    this.height = height;
  }


  /**
   * 图片ID
   */
  private Integer id;


  /**
   * 图片ID
   */
  public Integer getId() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (Integer) ipChange.ipc$dispatch("getId.()Ljava/lang/Integer;",
          new Object[] {this});
    }
    return id;
  }

  public void setId(Integer id) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("setId.(Ljava/lang/Integer;)V",
          new Object[] {this, id});
      return;
    }
    this.id = id;
  }


  /**
   * 本地图片地址或缩略图
   */
  public String getPicPath() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (String) ipChange.ipc$dispatch("getPicPath.()Ljava/lang/String;",
          new Object[] {this});
    }

    // A non-empty thumbnail wins over imgPath. For example, with thumbnail "" and imgPath
    // "/a.jpg", "/a.jpg" is returned. imageInfoDO is dereferenced without a check, so it must be
    // non-null here.
    if(!TextUtils.isEmpty(imageInfoDO.thumbnail)){
      return imageInfoDO.thumbnail;
    }
    return imageInfoDO.imgPath;
  }

  public void setPicPath(String picPath) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("setPicPath.(Ljava/lang/String;)V",
          new Object[] {this, picPath});
      return;
    }
    // Only imgPath is written, so if imageInfoDO.thumbnail is non-empty, getPicPath keeps
    // returning the thumbnail rather than this value.
    imageInfoDO.imgPath = picPath;
  }

  // 服务端图片URL
  public String getUrl() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (String) ipChange.ipc$dispatch("getUrl.()Ljava/lang/String;",
          new Object[] {this});
    }
    // Returns null when imageInfoDO has been set to null, unlike getPicPath.
    if (imageInfoDO != null) {
      return imageInfoDO.url;
    }
    return null;
  }

  public void setUrl(String url) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("setUrl.(Ljava/lang/String;)V",
          new Object[] {this, url});
      return;
    }
    // When imageInfoDO is null, the URL is dropped silently instead of creating a new ImageInfo.
    if (imageInfoDO == null) {
      return;
    }
    imageInfoDO.url = url;
  }

  /**
   * 图片上传状态，-1 为初始状态
   */
  private int state = -1;

  public int getState() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return ((Number) ipChange.ipc$dispatch("getState.()I",
          new Object[] {this})).intValue();
    }
    return state;
  }

  public void setState(int state) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("setState.(I)V",
          new Object[] {this, new Integer(state)});
      return;
    }
    // Stored as given: any int is accepted, and only the initial -1 has a stated meaning.
    this.state = state;
  }

  /**
   * 图片上传: 原图大小
   */
  private String fileSize;

  /**
   * @return 原图文件大小
   */
  public String getFileSize() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (String) ipChange.ipc$dispatch("getFileSize.()Ljava/lang/String;",
          new Object[] {this});
    }
    return fileSize;
  }

  public void setFileSize(String fileSize) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("setFileSize.(Ljava/lang/String;)V",
          new Object[] {this, fileSize});
      return;
    }
    this.fileSize = fileSize;
  }

  /**
   * =================================图片上传处理数据========================================
   */

  private int currProgressValue = 0; // 上传进度

  /**
   * @return 图片上传进度
   * */
  public int getCurrProgressValue() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return ((Number) ipChange.ipc$dispatch("getCurrProgressValue.()I",
          new Object[] {this})).intValue();
    }
    return currProgressValue;
  }

  public void setCurrProgressValue(int currProgressValue) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("setCurrProgressValue.(I)V",
          new Object[] {this, new Integer(currProgressValue)});
      return;
    }
    // Progress is neither clamped nor checked against earlier values, so callers set the range and
    // order.
    this.currProgressValue = currProgressValue;
  }

  /**
   * <biz_code>
   */
  private String bizCode = "fleamarket";

  public String getBizCode() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (String) ipChange.ipc$dispatch("getBizCode.()Ljava/lang/String;",
          new Object[] {this});
    }
    return bizCode;
  }

  /**
   * Overrides the default "fleamarket". A null argument is stored as null.
   */
  public void setBizCode(String bizCode) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("setBizCode.(Ljava/lang/String;)V",
          new Object[] {this, bizCode});
      return;
    }
    this.bizCode = bizCode;
  }

  /**
   * <是否隐私图片>
   */
  private int blurType = BLUR_TYPE_UNKNOW;

  public void setBlurType(int blurType) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("setBlurType.(I)V",
          new Object[] {this, new Integer(blurType)});
      return;
    }
    // Not checked against the BLUR_TYPE_* constants, so any int is kept.
    this.blurType = blurType;
  }

  /**
   * @return 隐私类型，见 BLUR_TYPE_* 常量
   */
  public int getBlurType() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return ((Number) ipChange.ipc$dispatch("getBlurType.()I",
          new Object[] {this})).intValue();
    }
    return blurType;
  }

  /**
   * <是否预发请求成功>
   */
  private boolean hasPreTransfer;

  public boolean hasPreTransfer() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      // Boolean results come back boxed from the hook and are unboxed with booleanValue.
      return ((Boolean) ipChange.ipc$dispatch("hasPreTransfer.()Z",
          new Object[] {this})).booleanValue();
    }
    return hasPreTransfer;
  }

  public void setHasPreTransfer(boolean hasPreTransfer) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("setHasPreTransfer.(Z)V",
          new Object[] {this, new Boolean(hasPreTransfer)});
      return;
    }
    this.hasPreTransfer = hasPreTransfer;
  }

  //上传成功后是否删除图片
  public boolean isDeleteAfterUploadSuccess = true;

  /**
   * Created eagerly, but because it is public it can be replaced with null. getUrl, setUrl and
   * toString check for that case, while getPicPath and setPicPath do not.
   */
  public ImageInfo imageInfoDO = new ImageInfo();

  @Override
  public String toString() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;",
          new Object[] {this});
    }
    // Nested values print as "null" when imageInfoDO is null. picPath shows imgPath as stored, not
    // the thumbnail-first result of getPicPath.
    return "PostPicInfo{" +
            "id=" + id +
            ", picUrl='" + (imageInfoDO != null ? imageInfoDO.url: "null") + '\'' +
            ", picPath='" + (imageInfoDO != null ? imageInfoDO.imgPath : "null") + '\'' +
            ", bizCode='" + bizCode + '\'' +
            ", state=" + state +
            ", currProgressValue=" + currProgressValue +
            ", fileSize='" + fileSize + '\'' +
            ", major=" + (imageInfoDO != null ? imageInfoDO.major : "null") +
            ", filterName='" + (imageInfoDO != null ? imageInfoDO.filterName : "null") + '\'' +
            ", videoPath='" + (imageInfoDO != null ? imageInfoDO.videoPath : "null" ) + '\'' +
            ", videoOriginPath='" + (imageInfoDO != null ? imageInfoDO.videoOriginPath : "null") + '\'' +
            ", videoObject='" + (imageInfoDO != null ? imageInfoDO.videoObject : "null") + '\'' +
            ", width=" + width +
            ", height=" + height +
            ", blurType=" + blurType +
            ", hasPreTransfer=" + hasPreTransfer +
            ", isDeleteAfterUploadSuccess=" + isDeleteAfterUploadSuccess +
    '}';
  }
}
