/*
 * Finds UI components, such as chat, message flow, input and category list, inside the layers of
 * an OpenContext, and recovers that OpenContext from a call-context map or an Android Context.
 * Every component lookup starts from getAllLayers, which emits each layer of the layer manager. It
 * then keeps only AbsComponentGroup layers and asks each one for the component, by id when one is
 * given and by contract class otherwise. take(1) keeps just the first match, so a later layer with
 * the same component is never returned.
 */
package com.taobao.message.message_open_api.util;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.taobao.message.chat.api.component.chat.ChatContract;
import com.taobao.message.chat.api.component.chatinput.InputContract;
import com.taobao.message.chat.api.component.messageflow.MessageFlowContract;
import com.taobao.message.ui.category.ComponentCategoryList;
import com.taobao.message.container.common.component.AbsComponentGroup;
import com.taobao.message.container.common.component.IComponentized;
import com.taobao.message.container.common.custom.protocol.INeedDynamicContainer;
import com.taobao.message.container.common.custom.protocol.OpenContext;
import com.taobao.message.container.dynamic.container.DynamicContainer;
import com.taobao.message.message_open_api.constant.ErrorCodes;
import com.taobao.message.message_open_api.core.CallException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.media.ComponentMapper;

/**
 * Desc: Util for find component easily.
 *
 */
public class CUtil {
    /**
     * Map key under which the OpenContext of a call is stored; both map-based getters below read
     * this same key.
     */
    final public static String PARAM_OPEN_CONTEXT = "openContext";
    final public static String PARAM_CONTEXT = "context";
    final public static String PARAM_IDENTITY  = "identity";

    /**
     * Yields the first IChat found across all layers, or an error carrying
     * ERR_CODE_OPENCONTEXT_NULL when openContext is null. An empty or null id falls back to a
     * lookup by class.
     */
    public static Observable<ChatContract.IChat> getChatComponent(OpenContext openContext, final String id) {
        return getAllLayers(openContext).ofType(AbsComponentGroup.class).flatMap(new ComponentMapper<AbsComponentGroup, ObservableSource<ChatContract.IChat>>() {
            @Override
            public ObservableSource<ChatContract.IChat> apply(AbsComponentGroup absComponentGroup) {
                if (!TextUtils.isEmpty(id)) {
                    return absComponentGroup.observeComponentById(id);
                } else {
                    return absComponentGroup.observeComponentByClass(ChatContract.IChat.class);
                }
            }
        }).take(1);
    }

    /**
     * Same layer walk as getChatComponent, looking for an IMessageFlow by id or by class.
     */
    public static Observable<MessageFlowContract.IMessageFlow> getMessageFlow(OpenContext openContext, final String id) {
        return getAllLayers(openContext).ofType(AbsComponentGroup.class).flatMap(new ComponentMapper<AbsComponentGroup, ObservableSource<MessageFlowContract.IMessageFlow>>() {
            @Override
            public ObservableSource<MessageFlowContract.IMessageFlow> apply(AbsComponentGroup absComponentGroup) {
                if (!TextUtils.isEmpty(id)) {
                    return absComponentGroup.observeComponentById(id);
                } else {
                    return absComponentGroup.observeComponentByClass(MessageFlowContract.IMessageFlow.class);
                }
            }
        }).take(1);
    }

    /**
     * Same layer walk, looking for the chat input component; the first layer to produce one wins.
     */
    public static Observable<InputContract.IInput> getChatInput(OpenContext openContext, final String id) {
        return getAllLayers(openContext).ofType(AbsComponentGroup.class).flatMap(new ComponentMapper<AbsComponentGroup, ObservableSource<InputContract.IInput>>() {
            @Override
            public ObservableSource<InputContract.IInput> apply(AbsComponentGroup absComponentGroup) {
                if (!TextUtils.isEmpty(id)) {
                    return absComponentGroup.observeComponentById(id);
                } else {
                    return absComponentGroup.observeComponentByClass(InputContract.IInput.class);
                }
            }
        }).take(1);
    }

    /**
     * Same layer walk, looking for a ComponentCategoryList by id or by class.
     */
    public static Observable<ComponentCategoryList> getCategoryList(OpenContext openContext, final String id) {
        return getAllLayers(openContext).ofType(AbsComponentGroup.class).flatMap(new ComponentMapper<AbsComponentGroup, ObservableSource<ComponentCategoryList>>() {
            @Override
            public ObservableSource<ComponentCategoryList> apply(AbsComponentGroup absComponentGroup) {
                if (!TextUtils.isEmpty(id)) {
                    return absComponentGroup.observeComponentById(id);
                } else {
                    return absComponentGroup.observeComponentByClass(ComponentCategoryList.class);
                }
            }
        }).take(1);
    }

    /**
     * Returns null when the key is absent; a value of another type makes the cast throw
     * ClassCastException.
     */
    public static OpenContext getOpenContextFromContext(Map<String, Object> context) {
        return (OpenContext) context.get(PARAM_OPEN_CONTEXT);
    }

    /**
     * Reads the same PARAM_OPEN_CONTEXT entry, so it succeeds only when the stored object is a
     * DynamicContainer; otherwise the cast throws.
     */
    public static DynamicContainer getContainerFromContext(Map<String, Object> context) {
        return (DynamicContainer) context.get(PARAM_OPEN_CONTEXT);
    }

    @Nullable
    public static OpenContext getOpenContextFromContext(Context context) {
        // A context that implements INeedDynamicContainer is answered directly, even with null,
        // and fragments are then not searched.
        if(context instanceof INeedDynamicContainer){
            return ((INeedDynamicContainer)context).getDynamicContainer();
        }else {
            if(context instanceof FragmentActivity){
                List<Fragment> fragments = ((FragmentActivity) context).getSupportFragmentManager().getFragments();
                // Fragments are checked in the order the support FragmentManager lists them, and
                // the first non-null container wins. A non-FragmentActivity context, or no
                // matching fragment, ends in null.
                for(Fragment fragment: fragments){
                    if(fragment instanceof INeedDynamicContainer){
                        OpenContext openContext = ((INeedDynamicContainer) fragment).getDynamicContainer();
                        if(openContext != null){
                            return openContext;
                        }
                    }
                }
            }
        }
        return null;
    }

    public static Observable<IComponentized> getAllLayers(OpenContext openContext) {
        if(openContext == null){
            // Callers subscribing through the getters above receive this CallException in onError
            // rather than a NullPointerException.
            return Observable.error(new CallException(ErrorCodes.ERR_CODE_OPENCONTEXT_NULL, "opencontext is null!!!"));
        }
        List<ObservableSource<IComponentized>> toBeMerge = new ArrayList<>();
        // Layers are read eagerly at call time, so layers added after this call are not included.
        // With zero layers, merge of an empty list completes at once without emitting.
        for (int i = 0; i < openContext.getLayerManager().getLayerCount(); i++) {
            // Each layer is wrapped in a synchronous just, so the merged stream emits layers in
            // index order, for example layer 0, then 1, then 2.
            toBeMerge.add(Observable.just(openContext.getLayerManager().getLayerAt(i)));
        }
        return Observable.merge(toBeMerge);
    }
}
