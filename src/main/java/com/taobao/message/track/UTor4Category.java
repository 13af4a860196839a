/*
 * Turns UI bubble events from the message category page into tracking calls on UTWrapper, all
 * under the page name in UT_PAGE. record switches on the event name, picks a control name for the
 * click, exposure or next-page record, and builds its argument map with one of the two
 * appendExtParams overloads. Both overloads fill the conversationId argument through
 * getConversationId, which reads it from the conversation or folder a ContentNode wraps. Event
 * names not listed in the switch record nothing, and the next-page records use the mActivity
 * passed to the base class by the constructor.
 */
package com.taobao.message.track;

import android.app.Activity;
import android.text.TextUtils;

import com.taobao.message.category.menu.MsgMenuItem;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.tree.core.model.ContentNode;
import com.taobao.message.tree.folder.Folder;
import com.taobao.message.ui.category.model.CategoryModel;
import com.taobao.message.ui.category.view.ItemViewObject;
import com.taobao.message.ui.utils.ObjectUtil;
import com.taobao.statistic.CT;

import java.util.HashMap;
import java.util.List;

public class UTor4Category extends BaseUTor {
    private static final String NAME_CONV_SHOW = "TBMSGConversation_Show";
    private static final String NAME_CONV_CLICK = "TBMSGConversation_Click";

    public static final String UT_PAGE = "Page_MsgCenter";

    public UTor4Category(String pageCode, Activity activity) {
        super(pageCode, activity);
    }

    /**
     * Events whose object has the wrong type are dropped by an early return, so no record is
     * written for them.
     */
    @Override
    public void record(BubbleEvent<?> bubbleEvent) {
        switch (bubbleEvent.name) {
            case "event.message.category.refresh":
                //刷新
                UTWrapper.recordClick(UT_PAGE, CT.Button, "MsgHomePage_Refresh", null, null);
                break;
            case "event.message.head.mainicon.click":
                //联系人按钮点击
                int tipNumber = bubbleEvent.intArg0;
                HashMap<String, String> args = new HashMap<>();
                // A negative tip number gives tipType "1" and any other value "0"; for example -1
                // gives tipType "1" and tipNumber "-1", while 3 gives "0" and "3".
                args.put("tipType", "" + (tipNumber < 0 ? 1 : 0));
                args.put("tipNumber", tipNumber + "");
                UTWrapper.recordClick(UT_PAGE, CT.Button, "ContactsList", null, args);
                UTWrapper.record4NextPage(mActivity, UT_PAGE, null, "Head", "Contact");
                break;
            case "event.message.head.mainicon.expose":
                //联系人按钮曝光
                int tipNumberExpose = bubbleEvent.intArg0;
                HashMap<String, String> argsExpose = new HashMap<>();
                argsExpose.put("tipType", "" + (tipNumberExpose < 0 ? 1 : 0));
                argsExpose.put("tipNumber", tipNumberExpose + "");
                UTWrapper.recordExpose(UT_PAGE, "ContactsList", null, argsExpose);
                break;
            case "event.message.head.popmenu":
                //点击头部的菜单图标
                UTWrapper.recordClick(UT_PAGE, CT.Button, "MsgHomePage_AddMore", null, null);

                // The list is cast without checking its elements, so every element must be a
                // MsgMenuItem or the loop throws.
                if (bubbleEvent.object instanceof List) {
                    List<MsgMenuItem> menus = (List<MsgMenuItem>) bubbleEvent.object;
                    // Each menu item gets its own exposure, named by the same chain the click
                    // event below uses: the three fixed titles first, then itemId "xhq", else the
                    // generic Func name.
                    for (MsgMenuItem menuItem : menus) {
                        //菜单项曝光
                        UTWrapper.recordExpose(UT_PAGE, "发起聊天".equals(menuItem.title) ? "MsgHomePage_AddMore_StartChat" :
                                "添加淘友".equals(menuItem.title) ? "MsgHomePage_AddMore_AddFriends" :
                                        "扫一扫".equals(menuItem.title) ? "MsgHomePage_AddMore_Scan" :
                                                "xhq".equals(menuItem.itemId) ? "MsgHomePage_AddMore_StartCreatgroup" :
                                                        "MsgHomePage_AddMore_Func", null, null);
                    }
                }
                break;

            case "event.message.head.popmenu.click":
                //头部菜单点击
                String name = "MsgHomePage_AddMore_Func";
                if ("发起聊天".equals(bubbleEvent.strArg0)) {
                    name = "MsgHomePage_AddMore_StartChat";
                } else if ("添加淘友".equals(bubbleEvent.strArg0)) {
                    name = "MsgHomePage_AddMore_AddFriends";
                } else if ("扫一扫".equals(bubbleEvent.strArg0)) {
                    name = "MsgHomePage_AddMore_Scan";
                } else if ("xhq".equals(bubbleEvent.strArg1)) {
                    name = "MsgHomePage_AddMore_StartCreatgroup";
                }
                UTWrapper.recordClick(UT_PAGE, CT.Button, name, null, null);
                UTWrapper.record4NextPage(mActivity, UT_PAGE, null, "Head", "MoreFunctions");
                break;
            case "event.message.head.clean":
                //点击头部的清空按钮
                UTWrapper.recordClick(UT_PAGE, CT.Button, "MsgHomePage_ClearMessages", null, null);
                break;
            case "event.message.head.search.click":
                //点击头部的搜索按钮
                UTWrapper.recordClick(UT_PAGE, CT.Button, "AllMessagesSearch_Click", null, null);
                break;
            case "event.message.category.head.click":
                //点击头部Bar
                if (!(bubbleEvent.object instanceof CategoryModel)) {
                    return;
                }
                UTWrapper.recordClick(UT_PAGE, CT.Button, NAME_CONV_CLICK, null, appendExtParams((CategoryModel) bubbleEvent.object));
                UTWrapper.record4NextPage(mActivity, UT_PAGE, null, "OfficialMsg", null);
                break;
            case "event.message.category.head.expose":
                //头部bar曝光
                if (!(bubbleEvent.object instanceof CategoryModel)) {
                    return;
                }
                UTWrapper.recordExpose(UT_PAGE, NAME_CONV_SHOW, null, appendExtParams((CategoryModel) bubbleEvent.object));
                break;
            case "event.message.category.item.expose":
                //item曝光
                if (!(bubbleEvent.object instanceof ItemViewObject)) {
                    return;
                }
                //标题曝光的单独统计
                ItemViewObject vobj = (ItemViewObject) bubbleEvent.object;
                // A missing title becomes the empty string, so the equals check below simply fails
                // instead of meeting null.
                String title = ObjectUtil.toString(vobj.data.get("view.title"), "");
                String nameExpose = NAME_CONV_SHOW;
                // Title rows rename the exposure only for that one literal title; every other
                // title row keeps the generic conversation name.
                if ("component.message.category.title".equals(vobj.componentName)) {
                    if ("两周前的消息".equals(title)) {
                        nameExpose = "MsgHomePage_TwoWeeksAgoMsg_Show";
                    }
                } else {
                    // For non-title rows the name changes only when intArg0 is 0 and the item time
                    // is at least 14 days old; the cutoff is 1,209,600,000 ms before now.
                    if (bubbleEvent.intArg0 == 0 && vobj.time <= System.currentTimeMillis() - 14 * 24 * 60 * 60 * 1000L) {
                        //两周前的数据
                        nameExpose = "MsgHomePage_LatestWeekMsg_Show";
                    }
                }
                UTWrapper.recordExpose(UT_PAGE, nameExpose, null, appendExtParams(new HashMap<String, String>(), (ItemViewObject) bubbleEvent.object));
                break;
            case "event.message.category.item.click":
                //item点击
                if (!(bubbleEvent.object instanceof ItemViewObject)) {
                    return;
                }
                UTWrapper.recordClick(UT_PAGE, CT.Button, NAME_CONV_CLICK, null, appendExtParams(new HashMap<String, String>(), (ItemViewObject) bubbleEvent.object));
                break;
            case "event.message.category.item.long":
                //item长按
                if (!(bubbleEvent.object instanceof ItemViewObject)) {
                    return;
                }
                UTWrapper.recordClick(UT_PAGE, CT.Button, "Conversation_SwiftToLeft", null, appendExtParams(new HashMap<String, String>(), (ItemViewObject) bubbleEvent.object));
                break;
            case "event.message.category.dialog.click":
                //长按后dialog点击
                String menuItem = bubbleEvent.strArg0;
                String nameClick = "Conversation_Func";
                if ("删除会话".equals(menuItem)) {
                    nameClick = "Conversation_Delete";
                } else if ("标记已读".equals(menuItem)) {
                    nameClick = "Conversation_MarkAsRead";
                } else if ("置顶会话".equals(menuItem)) {
                    nameClick = "Conversation_KeepTop";
                } else if ("取消置顶".equals(menuItem)) {
                    nameClick = "Conversation_CancelTop";
                }

                if (!(bubbleEvent.object instanceof ItemViewObject)) {
                    return;
                }
                UTWrapper.recordClick(UT_PAGE, CT.Button, nameClick, null, appendExtParams(new HashMap<String, String>(), (ItemViewObject) bubbleEvent.object));
                break;
        }
    }

    /**
     * Builds exposure and click arguments for a header bar; the map may come back empty, since
     * each key is added only when a value is found.
     */
    public HashMap<String, String> appendExtParams(CategoryModel categoryModel) {
        HashMap<String, String> map = new HashMap<>();
        String bizType = ObjectUtil.toString(categoryModel.data.get("bizType"), "");
        String bizTypeCode = null;
        // Only these three bizType strings map to a numeric code; any other value, including a
        // missing one, leaves bizType out of the map.
        if ("tradeAndLogistics".equals(bizType)) {
            //交易物流
            bizTypeCode = "20421";
        } else if ("notification".equals(bizType)) {
            //通知
            bizTypeCode = "20422";
        } else if ("interaction".equals(bizType)) {
            //互动
            bizTypeCode = "20423";
        }
        if (null != bizTypeCode) {
            map.put("bizType", bizTypeCode);
        }
        // A context that is not a ContentNode, or a node whose id lookup returns null, adds no
        // conversationId.
        if (categoryModel.context instanceof ContentNode) {
            String conversationId = getConversationId((ContentNode) categoryModel.context);
            if (null != conversationId) {
                map.put("conversationId", conversationId);
            }
        }
        return map;
    }

    /**
     * Fills the given map in place and returns it, overwriting any existing keys of the same
     * names; callers here always pass a new map. Unlike the CategoryModel overload, bizType is
     * always put, as the empty string when absent.
     */
    public HashMap<String, String> appendExtParams(HashMap<String , String> map, ItemViewObject itemViewObject) {
        String bizType = ObjectUtil.toString(itemViewObject.data.get("bizType"), "");
        map.put("bizType", bizType);
        // hasTrumpet is "true" exactly when the notice text is non-empty.
        map.put("hasTrumpet", TextUtils.isEmpty(ObjectUtil.toString(itemViewObject.data.get("view.notice"), "")) ? "false" : "true");
        map.put("targetId", ObjectUtil.toString(itemViewObject.data.get("ext.targetId"), ""));
        // ifMute is "true" whenever the tip type converts to a non-zero int.
        map.put("ifMute", String.valueOf(ObjectUtil.toInt(itemViewObject.data.get("view.tipType")) != 0));
        map.put("unreadNum", ObjectUtil.toString(itemViewObject.data.get("view.tipNumber"), ""));
        map.put("spm", UTWrapper.getSpm(UT_PAGE, null, null, null));
        // conversationId is added only when the item wraps a CategoryModel whose context is a
        // ContentNode with an id.
        if (itemViewObject.dataObject instanceof CategoryModel) {
            CategoryModel categoryModel = (CategoryModel) itemViewObject.dataObject;
            if (categoryModel.context instanceof ContentNode) {
                String code = getConversationId((ContentNode) categoryModel.context);
                if (null != code) {
                    map.put("conversationId", code);
                }
            }
        }
        return map;
    }



    //通过ContentNode构造,可以获取到conversationId
    private static String getConversationId(ContentNode node) {
        // Returns the conversation code for a wrapped Conversation (null if it has no code
        // object), the folder id for a Folder, and null for anything else.
        if (node.getObject() instanceof Conversation) {
            Conversation conversation = (Conversation) node.getObject();
            if (conversation.getConvCode() != null) {
                return conversation.getConvCode().getCode();
            }
        } else if (node.getObject() instanceof Folder) {
            Folder folder = (Folder) node.getObject();
            return folder.getFolderId();
        }
        return null;
    }

}
