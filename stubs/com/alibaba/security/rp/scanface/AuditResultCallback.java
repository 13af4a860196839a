// Stand-in for the real-person verification SDK's audit callback (com.alibaba.security.rp.scanface.AuditResultCallback): told a verification's audit status code (-2 when there is none).
package com.alibaba.security.rp.scanface;

public interface AuditResultCallback {
    void onAuditResult(int auditCode);
}
