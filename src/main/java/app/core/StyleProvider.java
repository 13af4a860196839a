/*
 * Source of style data; a null result means no styles are available.
 */
package app.core;

import com.alibaba.fastjson.JSONObject;

/**
 * Style 配置的 Provider（支持多种方式动态配置各种样式）
 */
public interface StyleProvider {

    JSONObject getStyle();
}
