/*
 * Builds the business components of a chat page and attaches them to a parent component group.
 * addBizComponents stores the parent and props, creates a helper bound to the conversation's
 * identifier and identifier type, and registers three components in a name-keyed map. It then
 * attaches the background component, and the quote-input component only for entity type "G".
 * assembleBizComponents needs the parent and helper set by addBizComponents, and bubble and notify
 * events reach the helper only after that call. Every service getter returns null.
 */
package com.taobao.message.chatbiz;

import com.taobao.message.chatbiz.helper.CcChatBizComponentHelper;
import com.taobao.message.container.common.component.BaseComponent;
import com.taobao.message.container.common.component.BaseComponentGroup;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.event.NotifyEvent;
import com.taobao.message.container.common.mvp.BaseProps;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.service.inter.tool.TextUtils;
import com.taobao.message.uibiz.chat.chatbg.MPChatBackgroundComponent;
import com.taobao.message.uibiz.chat.drawermenu.MPDrawerMenuComponent;
import com.taobao.message.uibiz.chat.quote.MPQuoteInputComponent;
import com.taobao.message.uibiz.service.chatext.MPAssociationInputService;
import com.taobao.message.uibiz.service.chatext.MPChatBackgroundService;
import com.taobao.message.uibiz.service.chatext.MPChatBizComponentService;
import com.taobao.message.uibiz.service.chatext.MPEmotionSearchService;
import com.taobao.message.uibiz.service.chatext.MPInputMenuService;
import com.taobao.message.uibiz.service.chatext.MPRecommendItemService;

import java.util.HashMap;
import java.util.Map;

/**
 * CC会话 - 业务组件适配
 */
public class CcChatBizComponentAdapter implements MPChatBizComponentService {
    private static final String TAG = "CcBizComponentAdapter";

    private final String identifier;

    private final String identifierType;

    /**
     * Keys are the literal names assembleBizComponents looks up; the drawer menu is registered but
     * is attached only if a caller asks for "MPDrawerMenuComponent".
     */
    private Map<String, BaseComponent> componentMap = new HashMap<>(6);

    private BaseProps props;

    private BaseComponentGroup parent;

    private CcChatBizComponentHelper chatBizComponentHelper;

    private MPChatBackgroundComponent chatBackgroundComponent;

    private MPDrawerMenuComponent mpDrawerMenuComponent;

    private MPQuoteInputComponent mpQuoteInputComponent;

    public CcChatBizComponentAdapter(String identifier, String identifierType){
        this.identifier = identifier;
        this.identifierType = identifierType;
    }

    @Override
    public MPChatBackgroundService getChatBackgroundService() {
        return null;
    }

    @Override
    public MPAssociationInputService getAssociationInputService() {
        return null;
    }

    @Override
    public MPInputMenuService getInputMenuService() {
        return null;
    }

    @Override
    public MPEmotionSearchService getEmotionSearchService() {
        return null;
    }

    @Override
    public MPRecommendItemService getRecommendItemService() {
        return null;
    }

    /**
     * Until addBizComponents has created the helper, events are dropped without effect.
     */
    @Override
    public void handleEvent(BubbleEvent event) {
        if (chatBizComponentHelper != null){
            chatBizComponentHelper.handleEvent(event);
        }
    }

    @Override
    public void onReceiveNotifyEvent(NotifyEvent event) {
        if (chatBizComponentHelper != null){
            chatBizComponentHelper.onReceiveNotifyEvent(event);
        }
    }

    @Override
    public void addBizComponents(BaseComponentGroup parent, BaseProps props) {
        this.parent = parent;
        this.props = props;

        // Each call builds a new helper and new components, replacing the earlier map entries
        // under the same keys.
        chatBizComponentHelper = new CcChatBizComponentHelper(identifier, identifierType);
        chatBizComponentHelper.setProps(props);

        chatBackgroundComponent = new MPChatBackgroundComponent();
        mpDrawerMenuComponent = new MPDrawerMenuComponent();
        mpQuoteInputComponent = new MPQuoteInputComponent();
        // Only the quote-input component gets an explicit id.
        mpQuoteInputComponent.setId("id_quote_input_comp");

        componentMap.put("MPChatBackgroundComponent", chatBackgroundComponent);
        componentMap.put("MPDrawerMenuComponent", mpDrawerMenuComponent);
        componentMap.put("MPQuoteInputComponent", mpQuoteInputComponent);

        assembleBizComponents("MPChatBackgroundComponent");

        // TextUtils.equals compares the "entityType" param with "G", so "G" attaches quote input
        // and any other value, or no value, skips it.
        if (TextUtils.equals("G", props.getParam().getString("entityType"))){
            assembleBizComponents("MPQuoteInputComponent");
        }
    }

    /**
     * Attaches the named component and then asks the helper to wire that component's feature into
     * the parent.
     */
    @Override
    public void assembleBizComponents(String componentName) {
        BaseComponent component = componentMap.get(componentName);
        if (component != null){
            // A component that already has a parent is skipped, so repeat calls for the same name
            // attach nothing twice.
            if (component.getParent() == null){
                parent.assembleComponent(component);

                // Only the background and quote-input names have helper wiring, so the drawer menu
                // is attached without any.
                switch (componentName){
                    case "MPChatBackgroundComponent":
                        //添加背景设置组件功能
                        chatBizComponentHelper.addChatBackgroundComponent(parent);
                        break;
                    case "MPQuoteInputComponent":
                        //添加引用输入组件功能
                        chatBizComponentHelper.addMPQuoteInputComponent(parent);
                        break;
                    default:
                        break;
                }
            }
        } else {
            // An unknown name is only logged and nothing is attached.
            MessageLog.e(TAG, "componentMap.get(" + componentName + ") is null!!!");
        }
    }

    @Override
    public BaseProps getBizComponentProps(String componentName, BaseProps props) {
        // Returns the given props unchanged for every component name.
        return props;
    }

    @Override
    public void init(BaseProps props) {

    }
}
