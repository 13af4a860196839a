/*
 * Supplies chat business services and attaches chat business UI components to a host component
 * group when they are asked for. The constructor builds the service adapters and all six component
 * instances up front. addBizComponents must run before assembleBizComponents, because it stores
 * the parent group, fills the name-to-component map and creates the helper that the assembly
 * switch calls. Light-chat mode leaves the background, input-menu and recommend components out of
 * the map, so later requests for them only log an error. Bubble events reach the helper only after
 * it has been created.
 */
package com.taobao.message.chatbiz;

import com.taobao.message.chatbiz.associationinput.BcAssociationInputAdapter;
import com.taobao.message.chatbiz.chatbg.BcChatBackgroundAdapter;
import com.taobao.message.chatbiz.gifexpression.BcEmotionSearchAdapter;
import com.taobao.message.chatbiz.goodsrecommend.BcRecommendItemAdapter;
import com.taobao.message.chatbiz.helper.BcChatBizComponentHelper;
import com.taobao.message.chatbiz.selfhelpmenu.BcInputMenuAdapter;
import com.taobao.message.container.common.component.BaseComponent;
import com.taobao.message.container.common.component.BaseComponentGroup;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.event.NotifyEvent;
import com.taobao.message.container.common.mvp.BaseProps;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.uibiz.chat.associateinput.MPAssociationInputComponent;
import com.taobao.message.uibiz.chat.chatbg.MPChatBackgroundComponent;
import com.taobao.message.uibiz.chat.drawermenu.MPDrawerMenuComponent;
import com.taobao.message.uibiz.chat.gifexpression.MPEmotionSearchComponent;
import com.taobao.message.uibiz.chat.goodsrecommend.MPRecommendItemComponent;
import com.taobao.message.uibiz.chat.selfhelpmenu.MPInputMenuComponent;
import com.taobao.message.uibiz.service.chatext.MPAssociationInputService;
import com.taobao.message.uibiz.service.chatext.MPChatBackgroundService;
import com.taobao.message.uibiz.service.chatext.MPChatBizComponentService;
import com.taobao.message.uibiz.service.chatext.MPEmotionSearchService;
import com.taobao.message.uibiz.service.chatext.MPInputMenuService;
import com.taobao.message.uibiz.service.chatext.MPRecommendItemService;

import java.util.HashMap;
import java.util.Map;

/**
 * 聊天业务组件适配器
 */
public class BcChatBizComponentAdapter implements MPChatBizComponentService {

    private static final String TAG = "BcBizComponentAdapter";

    /**
     * Conversation identifier and its type, passed on to the service adapters and to the helper.
     */
    private final String identifier;
    private final String identifierType;
    private BcChatBizComponentHelper chatBizComponentHelper;
    private MPAssociationInputService associationInputService;
    private MPInputMenuService inputMenuService;
    private MPEmotionSearchService emotionSearchService;
    private MPRecommendItemService recommendItemService;
    private MPChatBackgroundService chatBackgroundService;
    /**
     * Filled by assembleComponents. Keys are the class-name strings that assembleBizComponents
     * looks up, and a missing key means the component was left out.
     */
    private Map<String, BaseComponent> componentMap= new HashMap<>(10);

    /**
     * Set in addBizComponents. assembleBizComponents dereferences it, so calling that method
     * before addBizComponents fails.
     */
    private BaseComponentGroup parent;
    private BaseProps props;

    private MPChatBackgroundComponent chatBackgroundComponent;
    private MPAssociationInputComponent mpAssociationInputComponent;
    private MPInputMenuComponent mpInputMenuComponent;
    private MPDrawerMenuComponent mpDrawerMenuComponent;
    private MPRecommendItemComponent mpRecommendItemComponent;
    private MPEmotionSearchComponent mpEmotionSearchComponent;

    public BcChatBizComponentAdapter(String identifier, String identifierType) {
        this.identifier = identifier;
        this.identifierType = identifierType;
        // Services are created before components. Neither step uses props, which arrive later
        // through addBizComponents or init.
        initBizService();
        initBizComponents();
    }

    private void initBizService() {
        chatBackgroundService = new BcChatBackgroundAdapter(identifierType);
        associationInputService = new BcAssociationInputAdapter(identifier,identifierType);
        //输入菜单
        inputMenuService = new BcInputMenuAdapter(identifierType);
        //表情搜索服务
        emotionSearchService = new BcEmotionSearchAdapter(identifierType);
        //推荐服务
        recommendItemService = new BcRecommendItemAdapter();
    }

    /*
    * 初始化业务组件
    * */
    private void initBizComponents() {
        chatBackgroundComponent = new MPChatBackgroundComponent();
        mpAssociationInputComponent = new MPAssociationInputComponent();
        mpInputMenuComponent = new MPInputMenuComponent();
        mpDrawerMenuComponent = new MPDrawerMenuComponent();
        mpRecommendItemComponent = new MPRecommendItemComponent();
        mpEmotionSearchComponent = new MPEmotionSearchComponent();
    }

    /*
    * 按组件名登记组件实例，轻聊天模式下不登记背景、输入菜单和推荐组件
    * */
    private void assembleComponents(BaseProps props) {

        // An absent flag counts as false, so the full set is registered. For example,
        // isLightChat=true registers only the three components below.
        if(!props.getParam().getBoolean("isLightChat", false)){
            componentMap.put("MPChatBackgroundComponent", chatBackgroundComponent);
            componentMap.put("MPInputMenuComponent", mpInputMenuComponent);
            componentMap.put("MPRecommendItemComponent", mpRecommendItemComponent);
            // The input-menu model is primed with conversation data here only when that component
            // is registered.
            preloadInputMenuData(props);
        }

        // These three are registered in both modes.
        componentMap.put("MPAssociationInputComponent", mpAssociationInputComponent);
        componentMap.put("MPDrawerMenuComponent", mpDrawerMenuComponent);
        componentMap.put("MPEmotionSearchComponent", mpEmotionSearchComponent);
    }

    @Override
    public MPChatBackgroundService getChatBackgroundService() {
        return chatBackgroundService;
    }

    @Override
    public MPAssociationInputService getAssociationInputService() {
        return associationInputService;
    }

    @Override
    public MPInputMenuService getInputMenuService() {
        return inputMenuService;
    }

    @Override
    public MPEmotionSearchService getEmotionSearchService() {
        return emotionSearchService;
    }

    @Override
    public MPRecommendItemService getRecommendItemService() {
        return recommendItemService;
    }

    @Override
    public void handleEvent(BubbleEvent event) {
        // Events that arrive before addBizComponents are dropped because the helper does not exist
        // yet.
        if (chatBizComponentHelper != null) {
            chatBizComponentHelper.handleEvent(event);
        }
    }

    @Override
    public void addBizComponents(BaseComponentGroup parent, BaseProps props) {
        this.parent = parent;
        this.props = props;
        assembleComponents(props);
        // The helper is created after the map is filled and before the two assembly calls below,
        // which both call into it.
        chatBizComponentHelper = new BcChatBizComponentHelper(identifier,identifierType);
        chatBizComponentHelper.setProps(props);
        chatBizComponentHelper.setComponentGroup(parent);
        //初始小输入泡
        assembleBizComponents("MPInputMenuComponent");
        //初始化背景色
        assembleBizComponents("MPChatBackgroundComponent");
    }

    @Override
    public void assembleBizComponents(String componentKey) {
        // In light-chat mode both initial assembly calls end in the error branch, because their
        // keys are not in the map.
        BaseComponent component = componentMap.get(componentKey);
        if (component != null) {
            // A component that already has a parent is skipped, so repeated calls with the same
            // key attach it and notify the helper once.
            if (component.getParent() == null) {
                parent.assembleComponent(component);
                // MPDrawerMenuComponent and MPRecommendItemComponent are attached to the parent
                // but get no helper call here.
                switch (componentKey){
                    case "MPChatBackgroundComponent":
                        chatBizComponentHelper.addChatBackgroundComponent(parent);
                        break;
                    case "MPInputMenuComponent":
                        chatBizComponentHelper.addInputMenuComponent(parent);
                        break;
                    case "MPAssociationInputComponent":
                        chatBizComponentHelper.addAssociationInputComponent(parent);
                        break;
                    case "MPEmotionSearchComponent":
                        chatBizComponentHelper.addEmotionSearchComponent(parent);
                        break;
                }
            }
        }else {
            // Reached for unknown keys and for the three components left out in light-chat mode.
            MessageLog.e(TAG, "componentMap.get(" + componentKey + ") is null!!!");
        }
    }

    @Override
    public BaseProps getBizComponentProps(String componentName, BaseProps props) {
        // Props pass through unchanged for every component name.
        return props;
    }

    @Override
    public void onReceiveNotifyEvent(NotifyEvent notifyEvent) {
    }

    @Override
    public void init(BaseProps props) {
        // Unlike assembleComponents, this primes the input-menu model whatever the light-chat flag
        // says.
        preloadInputMenuData(props);
    }

    //预加载小输入泡数据
    private void preloadInputMenuData(BaseProps props){
        // The identifier type comes from the props data source, the identifier from getIdentify,
        // and targetId from the same param object that holds isLightChat.
        mpInputMenuComponent.getModelImpl().setIdentifierType(props.getDataSource());
        mpInputMenuComponent.getModelImpl().setIdentifier(props.getIdentify());
        mpInputMenuComponent.getModelImpl().setTargetId(props.getParam().getString("targetId"));
    }
}
