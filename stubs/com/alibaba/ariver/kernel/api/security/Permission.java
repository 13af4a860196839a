// Stand-in for the mini-app kernel's permission (com.alibaba.ariver.kernel.api.security.Permission): what a bridge extension's actions need granted; no check runs here.
package com.alibaba.ariver.kernel.api.security;

public interface Permission {
}
