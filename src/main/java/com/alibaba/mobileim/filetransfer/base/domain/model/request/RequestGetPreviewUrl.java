/*
 * Holds the data for a preview URL request: an account string, an id, a parent id, and a node
 * name, size, type and md5 string. The constructor checks the account, the boxed ids, the name,
 * the type and the md5 with ActivityUtils.checkNotNull, then copies all seven values into fields.
 * Each getter and setter hands its call to ipc$dispatch when $ipChange is set, and otherwise reads
 * or writes the field. The fields, checks and accessors mirror RequestGetDownloadUrl.
 */
package com.alibaba.mobileim.filetransfer.base.domain.model.request;

import com.alibaba.mobileim.filetransfer.utils.ActivityUtils;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * <p>
 * Used as a wrapper for the data required for requesting the
 * preview url of a file
 */
public class RequestGetPreviewUrl {
    public static transient volatile IpChange $ipChange;
    private String egoAccount; // wxContext
    private long id;
    private long parentId;
    private String nodeName;
    /**
     * The one value the constructor does not check; as a primitive long it cannot be null, and any
     * value, zero or negative included, is kept.
     */
    private long nodeSize;
    private String nodeType;
    private String md5;

    public RequestGetPreviewUrl(String egoAccount, long id, long parentId, String nodeName, long nodeSize, String nodeType, String md5) {
        ActivityUtils.checkNotNull(egoAccount);
        ActivityUtils.checkNotNull(Long.valueOf(id));
        ActivityUtils.checkNotNull(Long.valueOf(parentId));
        ActivityUtils.checkNotNull(nodeName);
        ActivityUtils.checkNotNull(nodeType);
        ActivityUtils.checkNotNull(md5);
        this.egoAccount = egoAccount;
        this.id = id;
        this.parentId = parentId;
        this.nodeName = nodeName;
        this.nodeSize = nodeSize;
        this.nodeType = nodeType;
        this.md5 = md5;
    }

    /**
     * Returns egoAccount; only the accessor names say wxContext.
     */
    public String getWxContext() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("getWxContext.()Ljava/lang/String;", new Object[]{this}) : this.egoAccount;
    }

    public void setWxContext(String egoAccount) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setWxContext.(Ljava/lang/String;)V", new Object[]{this, egoAccount});
        } else {
            this.egoAccount = egoAccount;
        }
    }

    public long getId() {
        IpChange ipChange = $ipChange;
        // The dispatched result is cast to Number and converted with longValue, so any Number type
        // may come back.
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("getId.()J", new Object[]{this})).longValue() : this.id;
    }

    public void setId(long id) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // Boxed into a Long because ipc$dispatch takes its arguments as an Object array, with
            // this first.
            ipChange.ipc$dispatch("setId.(J)V", new Object[]{this, new Long(id)});
        } else {
            this.id = id;
        }
    }

    public long getParentId() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("getParentId.()J", new Object[]{this})).longValue() : this.parentId;
    }

    public void setParentId(long parentId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setParentId.(J)V", new Object[]{this, new Long(parentId)});
        } else {
            this.parentId = parentId;
        }
    }

    public String getNodeName() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("getNodeName.()Ljava/lang/String;", new Object[]{this}) : this.nodeName;
    }

    /**
     * No null check here, so a null can be stored after construction even though the constructor
     * checks this value.
     */
    public void setNodeName(String nodeName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setNodeName.(Ljava/lang/String;)V", new Object[]{this, nodeName});
        } else {
            this.nodeName = nodeName;
        }
    }

    public long getNodeSize() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("getNodeSize.()J", new Object[]{this})).longValue() : this.nodeSize;
    }

    public void setNodeSize(long nodeSize) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setNodeSize.(J)V", new Object[]{this, new Long(nodeSize)});
        } else {
            this.nodeSize = nodeSize;
        }
    }

    public String getNodeType() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("getNodeType.()Ljava/lang/String;", new Object[]{this}) : this.nodeType;
    }

    public void setNodeType(String nodeType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setNodeType.(Ljava/lang/String;)V", new Object[]{this, nodeType});
        } else {
            this.nodeType = nodeType;
        }
    }

    public String getMd5() {
        IpChange ipChange = $ipChange;
        // The md5 value is returned exactly as stored; nothing in the class checks its format or
        // length.
        return ipChange != null ? (String) ipChange.ipc$dispatch("getMd5.()Ljava/lang/String;", new Object[]{this}) : this.md5;
    }

    public void setMd5(String md5) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setMd5.(Ljava/lang/String;)V", new Object[]{this, md5});
        } else {
            this.md5 = md5;
        }
    }
}
