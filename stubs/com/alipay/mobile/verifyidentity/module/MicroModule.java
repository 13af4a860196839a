// Stand-in for the verify engine's module (com.alipay.mobile.verifyidentity.module.MicroModule): one verification step of a task, by its verify id, token and name; its pages find it through the engine.
package com.alipay.mobile.verifyidentity.module;

public class MicroModule {
    private final String verifyId;
    private final String token;
    private final String moduleName;
    private final Object task;

    public MicroModule(String verifyId, String token, String moduleName, Object task) {
        this.verifyId = verifyId;
        this.token = token;
        this.moduleName = moduleName;
        this.task = task;
    }

    public String getVerifyId() {
        return verifyId;
    }

    public String getToken() {
        return token;
    }

    public String getModuleName() {
        return moduleName;
    }

    public Object getTask() {
        return task;
    }
}
