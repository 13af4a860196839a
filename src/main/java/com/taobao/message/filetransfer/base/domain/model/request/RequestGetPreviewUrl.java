/*
 * Carries the account, identifier and file attributes that a preview-address request needs; they
 * are checked once in the constructor and then read or replaced through paired get/set methods.
 * Every accessor first reads the shared static $ipChange. When it holds an IpChange instance, the
 * call is handed to ipc$dispatch with the method's name and JVM descriptor, and the field is left
 * untouched. When it is null, the accessor reads or writes its private field directly. Since the
 * fields are private, outside code goes through these accessors, so the dispatch check applies to
 * each outside read and write.
 */
package com.taobao.message.filetransfer.base.domain.model.request;

import com.android.alibaba.ip.runtime.IpChange;
import com.alibaba.mobileim.filetransfer.utils.ActivityUtils;

/**
 * @Description 获取Preview地址的请求对象
 */
public class RequestGetPreviewUrl {

    /**
     * Shared by every instance; while it is null, each accessor below falls through to plain field
     * access. It is volatile so a value set on one thread is seen by accessors on other threads.
     * Each accessor copies it into a local once, so the instanceof test and the dispatch call act
     * on the same reference even if the field changes in between.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Every checkNotNull call runs before any assignment, so if a check throws, the constructor
     * ends with no field set. nodeSize is the only argument not passed to checkNotNull; it is
     * stored as given, zero or negative included.
     */
    public RequestGetPreviewUrl(String identifier, String egoAccount, long id,
                         long parentId, String nodeName, long nodeSize, String nodeType, String md5) {
        ActivityUtils.checkNotNull(identifier);
        ActivityUtils.checkNotNull(egoAccount);
        ActivityUtils.checkNotNull(id);
        ActivityUtils.checkNotNull(parentId);
        ActivityUtils.checkNotNull(nodeName);
        ActivityUtils.checkNotNull(nodeType);
        ActivityUtils.checkNotNull(md5);
        this.identifier = identifier;
        this.egoAccount = egoAccount;
        this.id = id;
        this.parentId = parentId;
        this.nodeName = nodeName;
        this.nodeSize = nodeSize;
        this.nodeType = nodeType;
        this.md5 = md5;
    }

    /**
     * 文件所属当前用户账号id
     */
    private String egoAccount;

    /**唯一标识**/
    private String identifier;

    /**
     * 文件id
     */
    private long id;

    /**
     * 父文件夹id
     */
    private long parentId;

    /**
     * 文件名称
     */
    private String nodeName;

    /**
     * 文件大小
     */
    private long nodeSize;

    /**
     * 文件后缀
     */
    private String nodeType;

    /**
     * md5
     */
    private String md5;

    /**
     * Returns the egoAccount field, which the constructor set from its second argument. When
     * $ipChange is set, the result is whatever ipc$dispatch returns, cast to String.
     */
    public String getWxContext() {
        IpChange ipChange = $ipChange;
        boolean isFlag = ipChange instanceof IpChange;
        if (isFlag) {
            return (String) ipChange.ipc$dispatch("getWxContext.()Ljava/lang/String;", new Object[]{this});
        }

        return egoAccount;
    }

    /**
     * Writes the egoAccount field that getWxContext reads. None of this class's setters call
     * checkNotNull, so null can be stored later even in fields the constructor checked.
     */
    public void setWxContext(String egoAccount) {
        IpChange ipChange = $ipChange;
        boolean isFlag = ipChange instanceof IpChange;
        if (isFlag) {
            ipChange.ipc$dispatch("setWxContext.(Ljava/lang/String;)V", new Object[]{this, egoAccount});
            return;
        }

        this.egoAccount = egoAccount;
    }

    public long getId() {
        IpChange ipChange = $ipChange;
        boolean isFlag = ipChange instanceof IpChange;
        if (isFlag) {
            // The dispatch result is accepted as any Number and narrowed with longValue, so an
            // Integer 7 from ipc$dispatch yields 7L. A null result throws NullPointerException at
            // the longValue call.
            return ((Number) ipChange.ipc$dispatch("getId.()J", new Object[]{this})).longValue();
        }

        return id;
    }

    public void setId(long id) {
        IpChange ipChange = $ipChange;
        boolean isFlag = ipChange instanceof IpChange;
        if (isFlag) {
            // The long argument is autoboxed to Long in the Object array, after the receiver at
            // index 0.
            ipChange.ipc$dispatch("setId.(J)V", new Object[]{this, id});
            return;
        }

        this.id = id;
    }

    public long getParentId() {
        IpChange ipChange = $ipChange;
        boolean isFlag = ipChange instanceof IpChange;
        if (isFlag) {
            return ((Number) ipChange.ipc$dispatch("getParentId.()J", new Object[]{this})).longValue();
        }

        return parentId;
    }

    public void setParentId(long parentId) {
        IpChange ipChange = $ipChange;
        boolean isFlag = ipChange instanceof IpChange;
        if (isFlag) {
            ipChange.ipc$dispatch("setParentId.(J)V", new Object[]{this, parentId});
            return;
        }

        this.parentId = parentId;
    }

    public String getNodeName() {
        IpChange ipChange = $ipChange;
        boolean isFlag = ipChange instanceof IpChange;
        if (isFlag) {
            return (String) ipChange.ipc$dispatch("getNodeName.()Ljava/lang/String;", new Object[]{this});
        }

        return nodeName;
    }

    public void setNodeName(String nodeName) {
        IpChange ipChange = $ipChange;
        boolean isFlag = ipChange instanceof IpChange;
        if (isFlag) {
            ipChange.ipc$dispatch("setNodeName.(Ljava/lang/String;)V", new Object[]{this, nodeName});
            return;
        }

        this.nodeName = nodeName;
    }

    public long getNodeSize() {
        IpChange ipChange = $ipChange;
        boolean isFlag = ipChange instanceof IpChange;
        if (isFlag) {
            return ((Number) ipChange.ipc$dispatch("getNodeSize.()J", new Object[]{this})).longValue();
        }

        return nodeSize;
    }

    public void setNodeSize(long nodeSize) {
        IpChange ipChange = $ipChange;
        boolean isFlag = ipChange instanceof IpChange;
        if (isFlag) {
            ipChange.ipc$dispatch("setNodeSize.(J)V", new Object[]{this, nodeSize});
            return;
        }

        this.nodeSize = nodeSize;
    }

    public String getNodeType() {
        IpChange ipChange = $ipChange;
        boolean isFlag = ipChange instanceof IpChange;
        if (isFlag) {
            return (String) ipChange.ipc$dispatch("getNodeType.()Ljava/lang/String;", new Object[]{this});
        }

        return nodeType;
    }

    public void setNodeType(String nodeType) {
        IpChange ipChange = $ipChange;
        boolean isFlag = ipChange instanceof IpChange;
        if (isFlag) {
            ipChange.ipc$dispatch("setNodeType.(Ljava/lang/String;)V", new Object[]{this, nodeType});
            return;
        }

        this.nodeType = nodeType;
    }

    public String getMd5() {
        IpChange ipChange = $ipChange;
        boolean isFlag = ipChange instanceof IpChange;
        if (isFlag) {
            return (String) ipChange.ipc$dispatch("getMd5.()Ljava/lang/String;", new Object[]{this});
        }

        return md5;
    }

    public void setMd5(String md5) {
        IpChange ipChange = $ipChange;
        boolean isFlag = ipChange instanceof IpChange;
        if (isFlag) {
            ipChange.ipc$dispatch("setMd5.(Ljava/lang/String;)V", new Object[]{this, md5});
            return;
        }

        this.md5 = md5;
    }

    public String getIdentifier() {
        IpChange ipChange = $ipChange;
        boolean isFlag = ipChange instanceof IpChange;
        if (isFlag) {
            return (String) ipChange.ipc$dispatch("getIdentifier.()Ljava/lang/String;", new Object[]{this});
        }

        return identifier;
    }

    public void setIdentifier(String identifier) {
        IpChange ipChange = $ipChange;
        boolean isFlag = ipChange instanceof IpChange;
        if (isFlag) {
            ipChange.ipc$dispatch("setIdentifier.(Ljava/lang/String;)V", new Object[]{this, identifier});
            return;
        }

        this.identifier = identifier;
    }
}
