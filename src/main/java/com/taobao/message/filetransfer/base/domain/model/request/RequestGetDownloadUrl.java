/*
 * Describes a node for a download-url request: the user context, the node's id and parentId, its
 * name, size and type, and its md5. The constructor runs checkNotNull over userContext, id,
 * parentId, nodeName, nodeType and md5, then copies the values into fields. Every field except
 * userContext can later be replaced through a setter, and the setters run no check.
 */
package com.taobao.message.filetransfer.base.domain.model.request;

import com.android.alibaba.ip.runtime.IpChange;
import com.alibaba.mobileim.filetransfer.utils.ActivityUtils;
import com.taobao.message.kit.param.UserContext;

public class RequestGetDownloadUrl {

  public static volatile transient IpChange $ipChange;

  private UserContext userContext;

  private long id;

  private long parentId;

  private String nodeName;

  private long nodeSize;

  private String nodeType;

  private String md5;

  /**
   * id and parentId are primitives, boxed to Long for checkNotNull, so they are never null and
   * values such as 0 or negative numbers get through; nodeSize has no check at all.
   */
  public RequestGetDownloadUrl(UserContext userContext, long id, long parentId, String nodeName, long nodeSize,
                               String nodeType, String md5, boolean ignoreSaftyCheckResult) {
    ActivityUtils.checkNotNull(userContext);
    ActivityUtils.checkNotNull(id);
    ActivityUtils.checkNotNull(parentId);
    ActivityUtils.checkNotNull(nodeName);
    ActivityUtils.checkNotNull(nodeType);
    ActivityUtils.checkNotNull(md5);
    this.userContext = userContext;
    this.id = id;
    this.parentId = parentId;
    this.nodeName = nodeName;
    this.nodeSize = nodeSize;
    this.nodeType = nodeType;
    this.md5 = md5;
  }

  /**
   * No setter exists for userContext, so it keeps the value checked in the constructor.
   */
  public UserContext getUserContext() {
    if (($ipChange instanceof IpChange)) {
      return (UserContext) $ipChange.ipc$dispatch("getUserContext.()Lcom/taobao/message/kit/param/UserContext;", new Object[]{this});
    }
    return userContext;
  }

  /**
   * For long getters the dispatch result is cast to Number and read with longValue; the matching
   * setters box the argument with new Long before dispatch.
   */
  public long getId() {
    if (($ipChange instanceof IpChange)) {
      return ((Number) $ipChange.ipc$dispatch("getId.()J", new Object[]{this})).longValue();
    }
    return id;
  }

  public void setId(long id) {
    if (($ipChange instanceof IpChange)) {
      $ipChange.ipc$dispatch("setId.(J)V", new Object[]{this, new Long(id)});
      return;
    }
    this.id = id;
  }

  public long getParentId() {
    if (($ipChange instanceof IpChange)) {
      return ((Number) $ipChange.ipc$dispatch("getParentId.()J", new Object[]{this})).longValue();
    }
    return parentId;
  }

  public void setParentId(long parentId) {
    if (($ipChange instanceof IpChange)) {
      $ipChange.ipc$dispatch("setParentId.(J)V", new Object[]{this, new Long(parentId)});
      return;
    }
    this.parentId = parentId;
  }

  public String getNodeName() {
    if (($ipChange instanceof IpChange)) {
      return (String) $ipChange.ipc$dispatch("getNodeName.()Ljava/lang/String;", new Object[]{this});
    }
    return nodeName;
  }

  /**
   * Setting null here is allowed because it bypasses the constructor's checkNotNull; the same
   * holds for setNodeType and setMd5.
   */
  public void setNodeName(String nodeName) {
    if (($ipChange instanceof IpChange)) {
      $ipChange.ipc$dispatch("setNodeName.(Ljava/lang/String;)V", new Object[]{this, nodeName});
      return;
    }
    this.nodeName = nodeName;
  }

  /**
   * The size is returned as stored; nothing in this class checks that it is positive or that it
   * matches the real file.
   */
  public long getNodeSize() {
    if (($ipChange instanceof IpChange)) {
      return ((Number) $ipChange.ipc$dispatch("getNodeSize.()J", new Object[]{this})).longValue();
    }
    return nodeSize;
  }

  public void setNodeSize(long nodeSize) {
    if (($ipChange instanceof IpChange)) {
      $ipChange.ipc$dispatch("setNodeSize.(J)V", new Object[]{this, new Long(nodeSize)});
      return;
    }
    this.nodeSize = nodeSize;
  }

  public String getNodeType() {
    if (($ipChange instanceof IpChange)) {
      return (String) $ipChange.ipc$dispatch("getNodeType.()Ljava/lang/String;", new Object[]{this});
    }
    return nodeType;
  }

  public void setNodeType(String nodeType) {
    if (($ipChange instanceof IpChange)) {
      $ipChange.ipc$dispatch("setNodeType.(Ljava/lang/String;)V", new Object[]{this, nodeType});
      return;
    }
    this.nodeType = nodeType;
  }

  public String getMd5() {
    if (($ipChange instanceof IpChange)) {
      return (String) $ipChange.ipc$dispatch("getMd5.()Ljava/lang/String;", new Object[]{this});
    }
    return md5;
  }

  /**
   * md5 is kept as the caller's string with no format or length check.
   */
  public void setMd5(String md5) {
    if (($ipChange instanceof IpChange)) {
      $ipChange.ipc$dispatch("setMd5.(Ljava/lang/String;)V", new Object[]{this, md5});
      return;
    }
    this.md5 = md5;
  }
}
