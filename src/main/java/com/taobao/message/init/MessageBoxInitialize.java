package com.taobao.message.init;

import android.app.Application;

import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.tree.ModuleEntry;
import com.taobao.message.tree.facade.DelayInitCallback;
import com.taobao.message.tree.facade.TreeOpFacade;
import com.taobao.message.tree.facade.TreeOpFacadeInterface;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * The message box: the conversation tree of a signed-in identifier (tree "1", the one the message
 * center's categories read, ModelCategory.TREE_ID). init registers the tree's modules, leaves the
 * SQLite probe and the source adapters to the tree's first init, builds the tree and then tells
 * the IM SDK's start that it is done (TREE_INIT_FINISH): MessageInitializer starts the SDK on it,
 * which waits while a tree is being built.
 */
public class MessageBoxInitialize {

    private static final String TAG = "MessageBoxInitialize";

    private static final String TREE_ID = "1";

    /** The tree inits under way, by identifier (with their subscription once it is made). */
    private static final Map<String, Object> sInits = new ConcurrentHashMap<>();

    public static void init(Application application, final String identifier) {
        if (identifier == null || sInits.putIfAbsent(identifier, TREE_ID) != null) {
            return;
        }
        ModuleEntry.start(identifier);
        TreeOpFacadeInterface treeOp = TreeOpFacade.identifier(identifier);
        treeOp.setDelayInitCallback(new DelayInitCallback() {
            @Override
            public void onInit() {
                ModuleEntry.delayStart(identifier);
            }
        });
        Disposable init = treeOp.initTree(TREE_ID).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean built) {
                MessageLog.e(TAG, "tree init " + identifier + " " + built);
                finish(identifier);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                MessageLog.e(TAG, "tree init failed " + identifier + " " + throwable);
                finish(identifier);
            }
        });
        // A tree built at once has finished already and is no longer under way.
        sInits.replace(identifier, TREE_ID, init);
    }

    private static void finish(String identifier) {
        sInits.remove(identifier);
        postTreeInitFinishEvent();
    }

    /** Tells the SDK's start that the message box is ready ("20001"). */
    public static void postTreeInitFinishEvent() {
        IEventListener eventListener = GlobalContainer.getInstance().get(IEventListener.class);
        if (eventListener != null) {
            eventListener.onEvent(IEventListener.EventConstant.TREE_INIT_FINISH, null);
        }
    }

    /** Whether the SDK's start waits for a tree still being built. */
    public static boolean isDelayAsyncInit() {
        return !sInits.isEmpty();
    }

    /** Stops the identifier's tree init, if it is still under way (on logout). */
    public static void desorty(String identifier) {
        if (identifier == null) {
            return;
        }
        Object init = sInits.remove(identifier);
        if (init instanceof Disposable) {
            ((Disposable) init).dispose();
        }
    }
}
