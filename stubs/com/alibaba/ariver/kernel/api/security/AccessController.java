// Stand-in for the mini-app kernel's access controller (com.alibaba.ariver.kernel.api.security.AccessController): a module's say over which calls a page may make; the engine that would ask it is not rebuilt.
package com.alibaba.ariver.kernel.api.security;

public interface AccessController {
}
