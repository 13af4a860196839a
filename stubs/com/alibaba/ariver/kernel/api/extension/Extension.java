// Stand-in for the mini-app kernel's extension type (com.alibaba.ariver.kernel.api.extension.Extension): the marker every extension point's interface extends
package com.alibaba.ariver.kernel.api.extension;

public interface Extension {
}
