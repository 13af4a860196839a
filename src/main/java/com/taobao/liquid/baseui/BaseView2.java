/*
 * Empty marker interface that bounds the view type passed between fragments and presenters.
 */
package com.taobao.liquid.baseui;

public interface BaseView2 {
}
