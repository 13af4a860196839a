package com.alibaba.security.biometrics.build;

/**
 * 炫彩采集配置：动作组件依次展示的一个动作
 */
public class DazzleCollectConfig {
}
