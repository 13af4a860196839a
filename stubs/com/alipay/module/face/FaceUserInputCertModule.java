// Stand-in for the verify engine's face certification input module (com.alipay.module.face.FaceUserInputCertModule): the module the certification input page serves, with the server's module data.
package com.alipay.module.face;

import com.alipay.mobile.verifyidentity.module.MicroModule;

public class FaceUserInputCertModule extends MicroModule {
    private final String moduleData;

    public FaceUserInputCertModule(String verifyId, String token, String moduleName, Object task, String moduleData) {
        super(verifyId, token, moduleName, task);
        this.moduleData = moduleData;
    }

    public String getModuleData() {
        return moduleData;
    }
}
