// Stand-in for the face biometrics SDK's parameter reader (com.alibaba.security.biometrics.service.util.params.ParamsHelper): the extras a check's parameters are read from.
package com.alibaba.security.biometrics.service.util.params;

import android.os.Bundle;

public class ParamsHelper<T> {
    protected final Bundle extras;

    public ParamsHelper(Bundle extras) {
        this.extras = extras;
    }
}
