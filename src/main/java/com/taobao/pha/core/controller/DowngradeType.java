package com.taobao.pha.core.controller;

/**
 * Callers choose this reason themselves when calling PageController2.tryDowngrade.
 */
public enum DowngradeType {
    DEFAULT, // 未能明确识别到降级原因
    MANIFEST_DATA_EMPTY, // 读取Manifest信息失败或非法
    WORKER_LOAD_FAILED, // Worker加载失败
    UC_NOT_READY, // UC容器不可用
    FRAGMENT_ATTACH_FAILED // PHA容器替换失败
}
