// Stand-in for the mini-app kernel's proxy marker (com.alibaba.ariver.kernel.common.Proxiable): the type of a service the host hands the kernel through RVProxy.
package com.alibaba.ariver.kernel.common;

public interface Proxiable {
}
