package com.taobao.pha.core.model;

/**
 * A PHA page that is a tab bar; routed as "tab".
 */
public class TabBarModel extends PageModel {
}
