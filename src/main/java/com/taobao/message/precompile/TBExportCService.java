/*
 * Resolves, registers and preloads eighteen message layer and component classes by string key for
 * the component container. getClassByName maps a key to its class on demand, register writes the
 * same eighteen pairs into the shared ClassPool, and preload passes each key to ClassPool along
 * with the application from Env. The key sets of the three methods match one to one, though
 * register and preload walk them in the reverse of the switch order. Each method first checks the
 * shared static $ipChange and, when it is set, forwards the whole call there instead.
 */
package com.taobao.message.precompile;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.category.headbar.ComponentHeadBar;
import com.taobao.message.category.richbanner.ComponentRichBannerItem;
import com.taobao.message.category.weex.ComponentWeexItem;
import com.taobao.message.chatbiz.layer.LiteChatLayer;
import com.taobao.message.chatbiz.taofriend.ComponentAddFriend;
import com.taobao.message.container.common.component.IComponentized;
import com.taobao.message.container.dynamic.ClassPool;
import com.taobao.message.container.dynamic.component.ExportComponentService;
import com.taobao.message.kit.util.Env;
import com.taobao.message.official.component.menu.OfficialMenuComponent;
import com.taobao.message.official.component.recommend.OfficialRecommendComponent;
import com.taobao.message.official.OfficialChatLayer;
import com.taobao.message.official.layer.OfficialFeedLayer;
import com.taobao.message.ui.gallery.ComponentGallery;
import com.taobao.message.ui.gallery.PictureHistoryLayer;
import com.taobao.message.ui.layer.CategoryLayer;
import com.taobao.message.ui.layer.CategoryListLayer;
import com.taobao.message.ui.layer.ChatLayer;
import com.taobao.message.ui.layer.ChatWeexLayer;
import com.taobao.message.ui.layer.TNodeSettingLayer;
import com.taobao.message.ui.search.ComponentSearchBar;
import com.taobao.message.ui.search.WeexSearchLayer;

        public class TBExportCService extends ExportComponentService{
            /**
             * A non-null value takes over every method of this class; the instance method passes
             * this as the first argument, and the static ones pass an empty array.
             */
            public static transient volatile IpChange $ipChange;

            @Override
            public Class<? extends IComponentized> getClassByName(String bizType) {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            return (Class<? extends IComponentized>)ipChange.ipc$dispatch("getClassByName.(Ljava/lang/String;)Ljava/lang/Class;",new Object[]{this,bizType});
        }
        Class clazz = null;
        // Keys must match the strings used by register and preload character for character, as in
        // OfficalRecommend. A null bizType throws NullPointerException from the String switch, and
        // a key not listed returns null.
        switch (bizType) {
            // IHomeExportCService maps this same key to IHomeOfficialChatLayer, so the class a
            // caller gets depends on which service instance it asks.
            case "layer.message.official.chat":
                clazz = OfficialChatLayer.class;
                break;
            case "layer.message.official.feed":
                clazz = OfficialFeedLayer.class;
                break;
            case "component.message.official.menu":
                clazz = OfficialMenuComponent.class;
                break;
            // Unlike the other keys, this one has no layer or component prefix, so a lookup by a
            // prefixed name does not reach this case.
            case "OfficalRecommend":
                clazz = OfficialRecommendComponent.class;
                break;
            case "layer.message.chat.chat":
                clazz = ChatLayer.class;
                break;
            case "layer.message.tnode.config":
                clazz = TNodeSettingLayer.class;
                break;
            case "layer.message.category.category":
                clazz = CategoryLayer.class;
                break;
            case "layer.message.category.list":
                clazz = CategoryListLayer.class;
                break;
            case "layer.key.chat.weex":
                clazz = ChatWeexLayer.class;
                break;
            case "layer.message.picture.history":
                clazz = PictureHistoryLayer.class;
                break;
            case "component.message.gallery":
                clazz = ComponentGallery.class;
                break;
            case "component.message.search.bar":
                clazz = ComponentSearchBar.class;
                break;
            case "layer.message.search.weex":
                clazz = WeexSearchLayer.class;
                break;
            case "component.message.category.weex":
                clazz = ComponentWeexItem.class;
                break;
            case "component.message.category.headbar":
                clazz = ComponentHeadBar.class;
                break;
            case "component.message.category.richbanner":
                clazz = ComponentRichBannerItem.class;
                break;
            case "component.message.chat.addFriend":
                clazz = ComponentAddFriend.class;
                break;
            // Two similar keys lead to different classes: layer.message.chat.layer gives
            // LiteChatLayer, while layer.message.chat.chat above gives ChatLayer.
            case "layer.message.chat.layer":
                clazz = LiteChatLayer.class;
                break;
        }
        return clazz;
    }

            /**
             * Preloads every key in the switch, in reverse order of the switch cases;
             * Env.getApplication() is read again for each of the eighteen calls.
             */
            public static void preload(){
                IpChange ipChange = $ipChange;
                if(ipChange != null){
                    ipChange.ipc$dispatch("preload.()V",new Object[0]);
                    return;
                }
                // Each key here must also be a case in getClassByName and be put by register, so a
                // new component needs a line in all three places.
                ClassPool.instance().preload(Env.getApplication(), "layer.message.chat.layer");
                ClassPool.instance().preload(Env.getApplication(), "component.message.chat.addFriend");
                ClassPool.instance().preload(Env.getApplication(), "component.message.category.richbanner");
                ClassPool.instance().preload(Env.getApplication(), "component.message.category.headbar");
                ClassPool.instance().preload(Env.getApplication(), "component.message.category.weex");
                ClassPool.instance().preload(Env.getApplication(), "layer.message.search.weex");
                ClassPool.instance().preload(Env.getApplication(), "component.message.search.bar");
                ClassPool.instance().preload(Env.getApplication(), "component.message.gallery");
                ClassPool.instance().preload(Env.getApplication(), "layer.message.picture.history");
                ClassPool.instance().preload(Env.getApplication(), "layer.key.chat.weex");
                ClassPool.instance().preload(Env.getApplication(), "layer.message.category.category");
                ClassPool.instance().preload(Env.getApplication(), "layer.message.tnode.config");
                ClassPool.instance().preload(Env.getApplication(), "layer.message.category.list");
                ClassPool.instance().preload(Env.getApplication(), "layer.message.chat.chat");
                ClassPool.instance().preload(Env.getApplication(), "OfficalRecommend");
                ClassPool.instance().preload(Env.getApplication(), "component.message.official.menu");
                ClassPool.instance().preload(Env.getApplication(), "layer.message.official.feed");
                ClassPool.instance().preload(Env.getApplication(), "layer.message.official.chat");
            }

            /**
             * Writes the same eighteen key and class pairs as getClassByName into the process-wide
             * ClassPool singleton, again in reverse switch order; when $ipChange is set, nothing
             * is written here.
             */
            public static void register(){
                IpChange ipChange = $ipChange;
                if(ipChange != null){
                    ipChange.ipc$dispatch("register.()V",new Object[0]);
                    return;
                }
                ClassPool.instance().put("layer.message.chat.layer",LiteChatLayer.class);
                ClassPool.instance().put("component.message.chat.addFriend",ComponentAddFriend.class);
                ClassPool.instance().put("component.message.category.richbanner",ComponentRichBannerItem.class);
                ClassPool.instance().put("component.message.category.headbar",ComponentHeadBar.class);
                ClassPool.instance().put("component.message.category.weex",ComponentWeexItem.class);
                ClassPool.instance().put("layer.message.search.weex", WeexSearchLayer.class);
                ClassPool.instance().put("component.message.search.bar",ComponentSearchBar.class);
                ClassPool.instance().put("component.message.gallery",ComponentGallery.class);
                ClassPool.instance().put("layer.message.picture.history",PictureHistoryLayer.class);
                ClassPool.instance().put("layer.key.chat.weex", ChatWeexLayer.class);
                ClassPool.instance().put("layer.message.category.category", CategoryLayer.class);
                ClassPool.instance().put("layer.message.tnode.config", TNodeSettingLayer.class);
                ClassPool.instance().put("layer.message.category.list", CategoryListLayer.class);
                ClassPool.instance().put("layer.message.chat.chat", ChatLayer.class);
                ClassPool.instance().put("OfficalRecommend", OfficialRecommendComponent.class);
                ClassPool.instance().put("component.message.official.menu", OfficialMenuComponent.class);
                ClassPool.instance().put("layer.message.official.feed", OfficialFeedLayer.class);
                // IHomeExportCService.register puts this key with IHomeOfficialChatLayer, so the
                // class the pool holds for it depends on the order the two register methods run
                // and on how ClassPool.put handles an existing key.
                ClassPool.instance().put("layer.message.official.chat", OfficialChatLayer.class);
            }
    }
