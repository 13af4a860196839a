// Stand-in for the binder of the face biometrics SDK's AIDL check service (com.alibaba.security.biometrics.aidl.AuthAidlService$1, its anonymous binder): the service it belongs to.
package com.alibaba.security.biometrics.aidl;

public class AuthAidlService$1 {
    public final AuthAidlService this$0;

    public AuthAidlService$1(AuthAidlService service) {
        this.this$0 = service;
    }
}
