package com.alibaba.triver.kit.api.proxy;

import com.alibaba.ariver.kernel.api.extension.Extension;

/**
 * The host's order and chat entry, which the e-commerce bridges look up as an extension.
 */
public interface ConfirmOrderProxy extends Extension {
}
