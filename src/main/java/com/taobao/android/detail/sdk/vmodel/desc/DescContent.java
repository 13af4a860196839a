package com.taobao.android.detail.sdk.vmodel.desc;

/**
 * The content of a description block, as a block hands it out ({@link BaseDesc#getContent()}).
 */
public class DescContent {
}
