/*
 * Declares a single enum constant, LABEL, with no fields or methods.
 */
package com.taobao.android.publisher.modules.publish.tag.view.enums;

public enum Type {
    LABEL
}
