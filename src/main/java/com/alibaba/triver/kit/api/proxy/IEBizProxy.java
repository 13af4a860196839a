package com.alibaba.triver.kit.api.proxy;

import com.alibaba.ariver.kernel.api.extension.Extension;

/**
 * The e-commerce module's extension, which the host implements once the module is in.
 */
public interface IEBizProxy extends Extension {
}
