/*
 * Key names used to read the fields of file transfer metadata, such as node name, size, type and
 * md5.
 */
package com.alibaba.mobileim.message.utils;

/**
 * 用于解析文件传输信息的字段名
 */
public interface FileMetaK {

    String fileMeta = "fileMeta";
    String id = "id";
    String nodeName = "nodeName";
    String nodeSize = "nodeSize";
    String nodeType = "nodeType";
    String ossKey = "ossKey";
    String md5 = "md5";
    String parentId = "parentId";
}
