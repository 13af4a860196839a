package com.taobao.message.group.model;

/**
 * 基础搜索标题数据模型
 */
public class SearchBaseTitleObject {
}
