package com.alibaba.triver.kit.api.widget.action;

/**
 * The back button of a mini-app page's title bar.
 */
public interface IBackAction {
}
