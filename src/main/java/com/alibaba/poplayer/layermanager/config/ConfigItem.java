package com.alibaba.poplayer.layermanager.config;

/**
 * One item type's layer config, as ConfigManager2 parses it from the biz config's JSON and
 * BizConfig keeps it under its type (written from them; neither reads a field of it).
 */
public class ConfigItem {
}
