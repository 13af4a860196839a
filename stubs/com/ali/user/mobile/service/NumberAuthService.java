// Stand-in for the sign-in SDK's phone-number pre-fetch service (com.ali.user.mobile.service.NumberAuthService).
package com.ali.user.mobile.service;

import android.content.Context;

import com.ali.user.mobile.model.NumAuthCallback;

public interface NumberAuthService {
    void init(Context context, NumAuthCallback callback);

    void preFecth();
}
