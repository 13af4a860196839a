// Stand-in for the TNode layout engine's action service (outside code): the native module marker, and the call context a module answers through.
package com.taobao.tao.flexbox.layoutmanager.ac;

import android.content.Context;

public class TNodeActionService {

    public interface IActionServiceNativeModule {
    }

    public interface TNodeModuleCallback {
        void onSuccess(TNodeModuleActionContext context, Object result);
    }

    public static class TNodeModuleActionContext {
        public Object args;
        public TNodeModuleCallback callback;
        private final Context context;

        public TNodeModuleActionContext(Context context, Object args, TNodeModuleCallback callback) {
            this.context = context;
            this.args = args;
            this.callback = callback;
        }

        public Context getContext() {
            return context;
        }
    }
}
