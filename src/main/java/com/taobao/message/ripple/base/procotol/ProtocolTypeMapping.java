/*
 * Keeps a static registry from header type to a single shared body handler instance. The static
 * initializer fills it with five built-in types, and more can be registered later. Lookups return
 * null for a type never registered, or one whose handler could not be instantiated.
 */
package com.taobao.message.ripple.base.procotol;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseArray;

import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.ripple.base.procotol.handler.DownConversationAdapterBodyHandler;
import com.taobao.message.ripple.base.procotol.handler.DownMessageAdapterBodyHandler;
import com.taobao.message.ripple.base.procotol.handler.UpdateConversationAdapterBodyHandler;
import com.taobao.message.ripple.base.procotol.handler.UpdateMessageAdapterBodyHandler;
import com.taobao.message.ripple.base.procotol.handler.v2.SyncRebaseV2AdapterBodyHandler;

public class ProtocolTypeMapping {
    private static final String TAG = "ProtocolTypeMapping";
    /**
     * Holds one handler instance per type, shared by every message of that type.
     */
    private static SparseArray<ProtocolBodyHandler> typeToBodyHandler =  new SparseArray<ProtocolBodyHandler>();
    static {
        registerProtocolBodyHandler(ProtocolConstant.TYPE_DOWN_MESSAGE, DownMessageAdapterBodyHandler.class);
        registerProtocolBodyHandler(ProtocolConstant.TYPE_DOWN_CONVERSATION, DownConversationAdapterBodyHandler.class);
        registerProtocolBodyHandler(ProtocolConstant.TYPE_UPDATE_MESSAGE, UpdateMessageAdapterBodyHandler.class);
        registerProtocolBodyHandler(ProtocolConstant.TYPE_UPDATE_CONVERSATION, UpdateConversationAdapterBodyHandler.class);
        registerProtocolBodyHandler(ProtocolConstant.TYPE_SYNC_V2, SyncRebaseV2AdapterBodyHandler.class);
    }

    /**
     * Instantiates the handler through its no-argument constructor. If that throws, the error is
     * logged and any handler already stored for the type is kept. A successful registration
     * replaces the previous handler.
     */
    public static void registerProtocolBodyHandler(int type, @NonNull Class<? extends ProtocolBodyHandler> handlerClass){
        try {
            typeToBodyHandler.put(type, handlerClass.newInstance());
        } catch (Exception e) {
            MessageLog.e(TAG, e);
        }
    }

    @Nullable
    public static ProtocolBodyHandler<?> getProtocolBodyHandler(int type){
        return typeToBodyHandler.get(type);
    }
}
