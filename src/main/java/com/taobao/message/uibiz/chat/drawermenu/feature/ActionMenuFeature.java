/*
 * Creates a drawer action-menu helper for a chat once the component with id DefaultChatComponent
 * is emitted, picking BCActionMenuHelper when mDataSource is "im_bc" and CCActionMenuHelper when
 * it is "im_cc". The helper is initialised in that callback and released on unmount, and the
 * menuHelper field is the only state the two share. Each overridden method first checks $ipChange
 * and, when it is set, forwards the call to it and skips its own body. ipc$super and the super$
 * methods give that forwarding target a way to reach the superclass versions.
 */
package com.taobao.message.uibiz.chat.drawermenu.feature;

import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.chat.api.component.chat.ChatContract;
import com.taobao.message.chat.component.chat.ChatBizFeature;
import com.taobao.message.container.annotation.annotaion.ExportExtension;
import com.taobao.message.container.common.component.AbsComponentGroup;
import com.taobao.message.container.common.component.BaseComponentGroup;
import com.taobao.message.uibiz.chat.drawermenu.actionmenu.BCActionMenuHelper;
import com.taobao.message.uibiz.chat.drawermenu.actionmenu.BaseActionMenuHelper;
import com.taobao.message.uibiz.chat.drawermenu.actionmenu.CCActionMenuHelper;

import io.reactivex.functions.Consumer;

@ExportExtension
public class ActionMenuFeature extends ChatBizFeature {

    /**
     * Holds the same literal that getName returns, so the two must be changed together.
     */
    public static final  String      NAME     = "extension.message.chat.actionMenu";

    /**
     * Stays null until the chat callback runs with mDataSource "im_bc" or "im_cc"; any other
     * source leaves it null, and unmount then skips unInit.
     */
    private BaseActionMenuHelper menuHelper;
    private static final String      TAG      = "ActionMenuFeature";
    public static transient volatile IpChange $ipChange;
    @Override
    public void componentWillMount(@NonNull AbsComponentGroup group) {
        // The volatile field is read once into a local, so the null check and the dispatch use the
        // same instance.
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("componentWillMount.(Lcom/taobao/message/container/common/component/AbsComponentGroup;)V", new Object[]{this, group});
        } else {
            super.componentWillMount(group);
            // The helper is not built during mount itself but only when the chat component is
            // emitted; the subscription is held in mDisposables.
            mDisposables.add(observeComponentById("DefaultChatComponent", ChatContract.IChat.class).subscribe(new Consumer<ChatContract.IChat>() {
                public final void accept( ChatContract.IChat chat) throws Exception {
                    IpChange innerChange = $ipChange;
                    if (innerChange != null && innerChange instanceof IpChange) {
                        innerChange.ipc$dispatch("lambda$componentWillMount$16.(Lcom/taobao/message/uibiz/chat/drawermenu/feature/ActionMenuFeature;Lcom/taobao/message/chat/api/component/chat/ChatContract$IChat;)V", new Object[]{ActionMenuFeature.this, chat});
                    } else {
                        boolean isBC = "im_bc".equals(mDataSource);
                        boolean isCC = "im_cc".equals(mDataSource);
                        if (isBC) {
                            // mTargetNick fills both of the first two arguments, and the chat is
                            // cast to BaseComponentGroup, which throws ClassCastException if the
                            // emitted chat is not one.
                            menuHelper = new BCActionMenuHelper(mTargetNick, mTargetNick, (BaseComponentGroup) chat);
                        } else if (isCC) {
                            menuHelper = new CCActionMenuHelper(chat);
                        }
                        if (null != menuHelper) {
                            menuHelper.init();
                        }
                    }
                }
            }));
        }
    }
    @Override
    public void componentWillUnmount() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("componentWillUnmount.()V", new Object[]{this});
        } else {
            // The superclass teardown runs before the helper's unInit.
            super.componentWillUnmount();
            if (null != menuHelper) {
                menuHelper.unInit();
            }
        }
    }

    /**
     * Selects a superclass method by the hash of methodName and runs it on the given instance.
     */
    public static Object ipc$super(ActionMenuFeature feature, String methodName, Object... args) {
        try {
            int hashCode = methodName.hashCode();
            // A hash of 862518200 runs super$componentWillUnmount and -1890658231 runs
            // super$componentWillMount with args[0] cast to AbsComponentGroup; any other name
            // throws InstantReloadException carrying the name and its hash.
            if (hashCode != -1890658231) {
                if (hashCode != 862518200) {
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/message/uibiz/chat/drawermenu/feature/ActionMenuFeature"));
                }
                feature.super$componentWillUnmount();
                return null;
            }
            feature.super$componentWillMount((AbsComponentGroup) args[0]);
            return null;
        } catch (Throwable undeclared) {
            // Any Throwable, including a checked one, is rethrown unchanged instead of being
            // wrapped.
            throw rethrow$(undeclared);
        }
    }

    @NonNull
    @Override
    public String getName() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String)change.ipc$dispatch("getName.()Ljava/lang/String;", new Object[]{this});
        } else {
            return "extension.message.chat.actionMenu";
        }
    }

    /**
     * The unchecked cast to T lets a checked exception be thrown without being declared; the
     * RuntimeException return type only lets callers write "throw rethrow$(...)".
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * A private bridge, so ipc$super can reach the superclass version from a static context.
     */
    private void super$componentWillUnmount() {
        super.componentWillUnmount();
    }

    private void super$componentWillMount(AbsComponentGroup group) {
        super.componentWillMount(group);
    }
}
