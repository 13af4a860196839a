package com.taobao.pha.core.model;

/**
 * A PHA page that is a tab header; routed as "header".
 */
public class TabHeaderModel extends PageModel {
}
