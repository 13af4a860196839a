// Stand-in for the verify engine's plain module result (com.alipay.mobile.verifyidentity.data.DefaultModuleResult): a module's end by its code (1003 cancelled).
package com.alipay.mobile.verifyidentity.data;

public class DefaultModuleResult extends ModuleExecuteResult {
    private final String code;

    public DefaultModuleResult(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
