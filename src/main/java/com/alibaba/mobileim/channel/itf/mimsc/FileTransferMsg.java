/*
 * Models a file-transfer node and converts it to and from a JSON payload shaped like {"fileMeta":
 * {...}}. packData sends the raw fileMeta_ string unchanged when one is set, and otherwise builds
 * the nested object from the node fields. unpackData stores the incoming JSON as fileMeta_ and
 * then copies whichever node fields are present. Because the cached string wins when packing, a
 * message that was unpacked and then changed through setters still packs its original JSON.
 */
package com.alibaba.mobileim.channel.itf.mimsc;

import android.text.TextUtils;

import com.alibaba.mobileim.channel.itf.ItfPacker;
import com.alibaba.mobileim.wxlib.log.WxLog;

import org.json.JSONException;
import org.json.JSONObject;

public class FileTransferMsg implements ItfPacker {


    /**
     * Key names shared by packData and unpackData: fileMeta is the outer wrapper key, and the
     * others sit inside it.
     */
    public interface FIELDS {
        String id = "id";

        String parentId = "parentId";

        String nodeName = "nodeName";

        String nodeSize = "nodeSize";

        String nodeType = "nodeType";

        String md5 = "md5";

        String fileMeta = "fileMeta";

    }

    private long id_;
    private long parentId_;
    private String nodeName_;
    private long nodeSize_;
    private String nodeType_;

    private String unqId;//全局id, 排在前面

    private String longUserId_;

    private String unqName;

    /**
     * Built once from unqId followed by nodeName_ and then cached, e.g. unqId "42" and nodeName
     * "a.txt" give "42a.txt". A null part becomes "null" through string concatenation, and later
     * setter calls do not refresh the cached value.
     */
    public String getUnqName() {
        if (TextUtils.isEmpty(unqName)) {
            unqName = unqId + nodeName_;
        }
        return unqName;
    }

    public String getUnqId() {
        return unqId;
    }

    public void setUnqId(String unqId) {
        this.unqId = unqId;
    }

    public String getLongUserId() {
        return longUserId_;
    }

    public void setLongUserId(String longUserId) {
        this.longUserId_ = longUserId;
    }

    public FileTransferMsg() {
    }

    /**
     * Seeds only the raw JSON. Node fields keep their defaults until unpackData parses it, but
     * packData already emits this string.
     */
    public FileTransferMsg(String fileMeta) {
        this.fileMeta_ = fileMeta;
    }


    public long getNodeId() {
        return id_;
    }

    public void setNodeId(long id) {
        this.id_ = id;
    }

    public long getParentId() {
        return parentId_;
    }

    public void setParentId(long parentId) {
        this.parentId_ = parentId;
    }

    public String getNodeName() {
        return nodeName_;
    }

    public void setNodeName(String nodeName) {
        this.nodeName_ = nodeName;
    }

    public long getNodeSize() {
        return nodeSize_;
    }

    public void setNodeSize(long nodeSize) {
        this.nodeSize_ = nodeSize;
    }

    public String getNodeType() {
        return nodeType_;
    }

    public void setNodeType(String nodeType) {
        this.nodeType_ = nodeType;
    }

    private String md5_;

    public String getMd5() {
        return md5_;
    }

    public void setMd5(String md5) {
        this.md5_ = md5;
    }

    private String fileMeta_;

    public String getFileMeta() {
        return fileMeta_;
    }

    public void setFileMeta(String fileMeta) {
        this.fileMeta_ = fileMeta;
    }

    @Override
    public byte[] packData() {

        String jsonValue = null;

        if (!TextUtils.isEmpty(fileMeta_)) {
            jsonValue = fileMeta_;

        } else {

            try {

                // JSONObject.put with a null value leaves that key out, so a null nodeName_,
                // nodeType_ or md5_ is simply absent from the output.
                JSONObject jsonBody = new JSONObject();
                jsonBody.put(FIELDS.id, id_);
                jsonBody.put(FIELDS.parentId, parentId_);
                jsonBody.put(FIELDS.nodeName, nodeName_);
                jsonBody.put(FIELDS.nodeSize, nodeSize_);
                jsonBody.put(FIELDS.nodeType, nodeType_);
                jsonBody.put(FIELDS.md5, md5_);

                JSONObject jsonRoot = new JSONObject();

                jsonRoot.put(FIELDS.fileMeta, jsonBody);
                jsonValue = jsonRoot.toString();

            } catch (JSONException e) {

                WxLog.e("@ft", e.toString() + (e.getCause() == null ? "" : e.getCause().toString()));
            }


        }

        // Null comes back when building the JSON failed. The bytes use the platform default
        // charset, which matches the decoding in unpackData(byte[]).
        if (jsonValue == null) return null;
        return jsonValue.getBytes();
    }

    @Override
    public int unpackData(byte[] dataBytes) {

        // Decodes with the platform default charset and caches the text, so a later packData
        // resends it unchanged.
        fileMeta_ = new String(dataBytes);

        return unpackData(fileMeta_);
    }

    public int unpackData(String dataJson) {


        try {

            // Assigned before parsing, so even malformed input is kept and would be repacked
            // verbatim.
            fileMeta_ = dataJson;

            JSONObject jsonRoot = new JSONObject(dataJson);

            // getJSONObject throws when the wrapper key is missing, which lands in the catch and
            // yields -1.
            JSONObject jsonBody = jsonRoot.getJSONObject(FIELDS.fileMeta);

            // Each field is copied only if its key is present, so absent keys leave earlier values
            // in place; unqId follows the numeric id, e.g. id 1024 gives "1024".
            if (jsonBody.has(FIELDS.id)) {
                id_ = jsonBody.optLong(FIELDS.id);
                unqId = String.valueOf(id_);
            }

            if (jsonBody.has(FIELDS.parentId)) {
                parentId_ = jsonBody.optLong(FIELDS.parentId);
            }

            if (jsonBody.has(FIELDS.nodeName)) {
                nodeName_ = jsonBody.optString(FIELDS.nodeName);
            }

            if (jsonBody.has(FIELDS.nodeSize)) {
                nodeSize_ = jsonBody.optLong(FIELDS.nodeSize);
            }

            if (jsonBody.has(FIELDS.nodeType)) {
                nodeType_ = jsonBody.optString(FIELDS.nodeType);
            }


            if (jsonBody.has(FIELDS.md5)) {
                md5_ = jsonBody.optString(FIELDS.md5);
            }


            return 0;

        } catch (JSONException ex) {

            WxLog.e("@ft", ex.toString() + (ex.getCause() == null ? "" : ex.getCause().toString()));

        }

        // Callers get 0 for a successful parse and -1 when the JSON could not be read.
        return -1;

    }

    @Override
    public String toString() {
        return "FileTransferMsg{" +
                "id_=" + id_ +
                ", parentId_='" + parentId_ + '\'' +
                ", nodeName_='" + nodeName_ + '\'' +
                ", nodeSize_=" + nodeSize_ +
                ", nodeType_='" + nodeType_ + '\'' +
                ", md5_='" + md5_ + '\'' +
                '}';
    }
}
