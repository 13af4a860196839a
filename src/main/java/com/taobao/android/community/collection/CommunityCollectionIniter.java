/*
 * Registers the collection feature with the app's template, state and WindVane frameworks when
 * `init` runs. It registers a view constructor under
 * `CollectionViewConstructor.VIEW_IDENTIFIER_COLLECTION_IDENTIFIER` and a `CollectionBatchSaver`
 * as the StateHub callback for the "collection" module. It also registers a data parser and a
 * click event handler under that same module name, then the `CollectionPlugin` class as the
 * WindVane plugin "WVCmyCollection". The steps run in order inside one try block.
 */
package com.taobao.android.community.collection;

import android.taobao.windvane.jsbridge.n;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.community.collection.component.CollectionViewConstructor;
import com.taobao.android.community.collection.component.dinamic.CollectionDataParser;
import com.taobao.android.community.collection.component.dinamic.CollectionDinamicEventHandler;
import com.taobao.android.community.collection.component.plugin.CollectionPlugin;
import com.taobao.android.community.collection.service.CollectionBatchSaver;
import com.taobao.android.community.core.IComponentInit;

import app.media.StateHub;
import app.media.TemplateRegistry;

/**
 * 类介绍:	收藏注册
 *
 */
public class CommunityCollectionIniter implements IComponentInit {
    public CommunityCollectionIniter() {
    }

    /**
     * When a non-null handler is stored here, `init` hands its work to it through `ipc$dispatch`
     * and skips its own registrations.
     */
    public static transient volatile IpChange $ipChange;

    @Override
    public void init() {

        // Reads the static field once into a local, so the null check and the dispatch use the
        // same handler.
        IpChange ipChange = CommunityCollectionIniter.$ipChange;
        boolean isSupport = (ipChange != null) && (ipChange instanceof IpChange);
        if (isSupport) {
            ipChange.ipc$dispatch("init.()V", new Object[]{this});
            return;
        }

        // If any registration throws, the later ones are skipped. The exception is printed and
        // swallowed, so `init` itself never throws.
        try {

            //Dinamic组件注册
            TemplateRegistry.getInstance().registerViewConstructor(CollectionViewConstructor.VIEW_IDENTIFIER_COLLECTION_IDENTIFIER, new CollectionViewConstructor());
            // Attaches the batch saver to the "collection" module, so it is tied to the same
            // module key that `CollectionComponent` reads and writes through StateHub.
            StateHub.getInstance().registerCallback(MODULE_NAME,new CollectionBatchSaver(),false);
            // Lets templates bind the "stateHubData" expression for this module through
            // `CollectionDataParser`.
            TemplateRegistry.getInstance().registerDataParser(MODULE_NAME, "stateHubData", new CollectionDataParser());
            // Routes the "collectClick" event from templates of this module to
            // `CollectionDinamicEventHandler`.
            TemplateRegistry.getInstance().registerEventHandler(MODULE_NAME, "collectClick", new CollectionDinamicEventHandler());

            //WindVane插件注册
            n.a("WVCmyCollection", CollectionPlugin.class);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * `CollectionComponent` uses the literal "collection" for `getState` and `putStateWithPolicy`.
     * This value must stay equal to it, or the callback and parser are registered under a
     * different module than the one the component writes to.
     */
    private static final String MODULE_NAME = "collection";
}
