// the DingTalk IM SDK's engine (com.alibaba.wukong.im.IMEngine, an IM service not rebuilt): launch sets up its services (sign-in, conversations, users), which keep their data in memory and reach no server.
package com.alibaba.wukong.im;

import android.content.Context;

import com.alibaba.wukong.auth.AuthService;

import java.util.HashMap;
import java.util.Map;

public class IMEngine {

    private static final Map<Class<?>, Object> sServices = new HashMap<>();

    private static Context sContext;

    public static synchronized void launch(Context context) {
        if (sContext != null) {
            return;
        }
        sContext = context;
        sServices.put(AuthService.class, new AuthService());
        sServices.put(ConversationService.class, new ConversationService());
        sServices.put(UserService.class, new UserService());
    }

    public static synchronized boolean isInitialized() {
        return sContext != null;
    }

    /** null before launch. */
    public static synchronized <T> T getIMService(Class<T> service) {
        return service.cast(sServices.get(service));
    }
}
