package com.taobao.detail.domain.component;

import java.io.Serializable;

/**
 * The base of the detail page's server-described components (buttons, links, input views), which
 * are read from the page's JSON.
 */
public class BaseComponent implements Serializable {
}
