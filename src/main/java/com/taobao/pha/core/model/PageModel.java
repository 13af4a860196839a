package com.taobao.pha.core.model;

/**
 * The description of one PHA page.
 */
public class PageModel {
}
