package com.taobao.taopai.business.degrade.record;

/**
 * 选择器 item
 */
public class RecordModeItem {
    // 名称
    public String label;
    // 类型
    public String value;
}
