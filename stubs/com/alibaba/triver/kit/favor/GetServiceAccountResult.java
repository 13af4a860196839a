// Stand-in for the mini-app kit's service-account answer (com.alibaba.triver.kit.favor.GetServiceAccountResult): the account's name.
package com.alibaba.triver.kit.favor;

public class GetServiceAccountResult {
    private final String name;

    public GetServiceAccountResult(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
