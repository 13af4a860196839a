/*
 * Hosts an official-account message page: a fragment that builds a DynamicContainer, fills it from
 * a page config chosen by an integer type (feed, chat or subscribe), and returns the container's
 * view. onCreateView registers components through injectComponent, then preLoadMessage, which
 * needs the message flow component injectComponent created, then creates the container;
 * onViewCreated renders the layers and wires the feed and chat layers to the optional subscribe
 * view, listener and tracker. Later lifecycle callbacks, key presses and onReceive events are
 * passed on to the same container. Only the type survives recreation, through the saved-state
 * bundle.
 */
package com.taobao.message.official.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.chatbiz.MessageViewConfigAdapter;
import com.taobao.message.container.common.component.IComponentized;
import com.taobao.message.container.common.custom.protocol.INeedDynamicContainer;
import com.taobao.message.container.common.custom.protocol.OpenContext;
import com.taobao.message.container.common.event.NotifyEvent;
import com.taobao.message.container.common.layer.ILayer;
import com.taobao.message.container.dynamic.component.ComponentFactory;
import com.taobao.message.container.dynamic.container.DynamicContainer;
import com.taobao.message.container.ui.component.background.BackgroundComponent;
import com.taobao.message.container.ui.component.header.HeaderComponent;
import com.taobao.message.init.OfficialRes;
import com.taobao.message.init.provider.TaoIdentifierProvider;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.manager.PageConfigManager;
import com.taobao.message.mp_data_provider_ext.MessageDataProvider;
import com.taobao.message.official.IOfficialListener;
import com.taobao.message.official.component.menu.OfficialMenuComponent;
import com.taobao.message.official.OfficialChatLayer;
import com.taobao.message.official.layer.OfficialFeedLayer;
import com.taobao.message.service.inter.tool.TextUtils;
import com.taobao.message.track.UTWrapper;
import com.taobao.message.track.UTor4Chat;
import com.taobao.message.track.UTor4Official;
import com.taobao.message.ui.biz.MessageFlowWithInputOpenComponent;
import com.taobao.message.ui.messageflow.MessageFlowOpenComponent;
import com.taobao.message.ui.messageflow.view.extend.audio.AudioMessageView;
import com.taobao.message.ui.messageflow.view.extend.custom.lastviewhint.LastViewHintMessageView;
import com.taobao.message.ui.messageflow.view.extend.helper.MessageViewConfigManager;
import com.taobao.message.ui.messageflow.view.extend.image.ImageMessageView;
import com.taobao.message.ui.messageflow.view.extend.official.advertising.OfficialAdCardMessageView;
import com.taobao.message.ui.messageflow.view.extend.official.brand.OfficialBrandCardMessageView;
import com.taobao.message.ui.messageflow.view.extend.official.compat.cc.OfficialCompatCCCardMessageView;
import com.taobao.message.ui.messageflow.view.extend.official.compat.def.OfficialCompatDefCardMessageView;
import com.taobao.message.ui.messageflow.view.extend.official.feed.OfficialFeedCardMessageView;
import com.taobao.message.ui.messageflow.view.extend.official.normal.OfficialNormalCardMessageView;
import com.taobao.message.ui.messageflow.view.extend.official.onePlusN.OfficialOnePlusNCardMessageView;
import com.taobao.message.ui.messageflow.view.extend.official.single.OfficialSingleCardMessageView;
import com.taobao.message.ui.messageflow.view.extend.official.textcard.OfficialTextCardMessageView;
import com.taobao.message.ui.messageflow.view.extend.official.textfunccard.OfficialTextFuncCardMessageView;
import com.taobao.message.ui.messageflow.view.extend.system.SystemMessageView;
import com.taobao.message.ui.messageflow.view.extend.text.TextMessageView;
import com.taobao.message.ui.messageflow.view.extend.unitcenter.UnitCenterMessageView;
import com.taobao.message.ui.messageflow.view.extend.unitcenter.handler.WeexToDinamicXAdapter;
import com.taobao.message.ui.messageflow.view.extend.video.VideoMessageView;
import com.taobao.message.uibiz.goods.msgcard.TextMessageViewHandler;
import com.taobao.message.util.ConfigCenterManager;
import com.taobao.message.util.JSONUtil;
import com.taobao.preload.MessagePreloader;

import tb.ConsumerCallback;

/**
 * Message Channel Fragment
 *      for official
 */
@SuppressWarnings("unchecked")
public class OfficialFragment extends Fragment implements INeedDynamicContainer {

  /**
   * Each method that checks this field, when it is non-null, passes its call to ipc$dispatch with
   * a signature string and its arguments, then returns that result without running its own body.
   */
  public  static transient volatile IpChange $ipChange;
  /**
   * The three type codes pick both the page config in onViewCreated and the components in
   * injectComponent; any other value is treated as feed by the switch, but as non-feed by
   * injectComponent.
   */
  public static final int BIZ_CONFIG_CODE_TYPE_FEED = 0;
  public static final int BIZ_CONFIG_CODE_TYPE_CHAT = 1;
  public static final int BIZ_CONFIG_CODE_TYPE_SUBSCRIBE = 2;
  /**
   * Stays null when injectComponent returns early, so onCreateView retries injection each time a
   * view is created until the intent carries an entityType.
   */
  private ComponentFactory mComponentFactory;
  private OfficialMenuComponent officialMenuComponent;
  private DynamicContainer mContainer;
  private MessageFlowWithInputOpenComponent messageFlowWithInputOpenComponent;
  /**
   * For feed it is a standalone flow; for the other types it is the flow inside
   * messageFlowWithInputOpenComponent, so preLoadMessage can configure it either way.
   */
  private MessageFlowOpenComponent messageFlowOpenComponent;
  private int mBizConfigCodeType;
  /**
   * Both are optional and applied only inside the layer subscriptions set up in onViewCreated.
   */
  private View mSubscribeView;
  private IOfficialListener mOfficialListener;
  /**
   * Shared by every instance and installed on the adapter singleton in each onCreateView, so
   * lookups are answered by ConfigCenterManager with the same scene and key.
   */
  private static final WeexToDinamicXAdapter.IOrangeConfigProvider ORANGE_CONFIG_PROVIDER = new WeexToDinamicXAdapter.IOrangeConfigProvider() {
    @Override
    public String getBusinessConfig(String busiScene, String key) {
      return ConfigCenterManager.getBusinessConfig(busiScene, key);
    }
  };

  /**
   * After the system recreates this fragment through this constructor, the type comes back from
   * the saved state, but the subscribe view and listener are null, because the other constructors
   * keep them only in fields.
   */
  public OfficialFragment() {
  }

  @SuppressLint("ValidFragment")
  public OfficialFragment(int bizConfigCodeType) {
    this.mBizConfigCodeType = bizConfigCodeType;
  }

  @SuppressLint("ValidFragment")
  public OfficialFragment(int bizConfigCodeType, View subscribeView){
    this.mBizConfigCodeType = bizConfigCodeType;
    this.mSubscribeView = subscribeView;
  }

  @SuppressLint("ValidFragment")
  public OfficialFragment(int bizConfigCodeType, IOfficialListener officialListener){
    this.mBizConfigCodeType = bizConfigCodeType;
    this.mOfficialListener = officialListener;
  }

  @SuppressLint("ValidFragment")
  public OfficialFragment(int bizConfigCodeType, View subscribeView, IOfficialListener officialListener){
    this.mBizConfigCodeType = bizConfigCodeType;
    this.mSubscribeView = subscribeView;
    this.mOfficialListener = officialListener;
  }

  /**
   * Like each newInstance overload, builds through the matching constructor unless $ipChange is
   * set.
   */
  public static OfficialFragment newInstance(int bizConfigCodeType, View subscribeView){
    IpChange ipChange = $ipChange;
    return (ipChange == null) ? new OfficialFragment(bizConfigCodeType, subscribeView)
        :    (OfficialFragment) ipChange.ipc$dispatch(
            "newInstance.(ILandroid/view/View;)Lcom/taobao/message/official/fragment/OfficialFragment;",
            new Object[] { new Integer(bizConfigCodeType), subscribeView });
  }

  public static OfficialFragment newInstance(int bizConfigCodeType, IOfficialListener officialListener){
    IpChange ipChange = $ipChange;
    return (ipChange == null) ? new OfficialFragment(bizConfigCodeType, officialListener)
        :    (OfficialFragment) ipChange.ipc$dispatch(
            "newInstance.(ILcom/taobao/message/official/IOfficialListener;)Lcom/taobao/message/official/fragment/OfficialFragment;",
            new Object[] { new Integer(bizConfigCodeType), officialListener });
  }

  public static OfficialFragment newInstance(int bizConfigCodeType, View subscribeView, IOfficialListener officialListener){
    IpChange ipChange = $ipChange;
    return (ipChange == null) ? new OfficialFragment(bizConfigCodeType, subscribeView, officialListener)
        :    (OfficialFragment) ipChange.ipc$dispatch(
            "newInstance.(ILandroid/view/View;Lcom/taobao/message/official/IOfficialListener;)Lcom/taobao/message/official/fragment/OfficialFragment;",
            new Object[] { new Integer(bizConfigCodeType), subscribeView, officialListener });
  }

  public static OfficialFragment newInstance(int bizConfigCodeType){
    IpChange ipChange = $ipChange;
    return (ipChange == null) ? new OfficialFragment(bizConfigCodeType)
        :    (OfficialFragment) ipChange.ipc$dispatch("newInstance.(I)Lcom/taobao/message/official/fragment/OfficialFragment;", new Object[] { new Integer(bizConfigCodeType) });
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return (View) ipChange.ipc$dispatch(
            "onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;",
            new Object[] { this, inflater, container, savedInstanceState });
    }
    // Reads the page arguments from the host activity's intent, so the activity must be attached;
    // datasourceType and bizType below come from this bundle.
    Bundle arguments = JSONUtil.getArguments(getActivity().getIntent());
    // Injection and preloading run together and in this order, because preLoadMessage writes into
    // the message flow component that injectComponent creates.
    if(mComponentFactory == null) {
      injectComponent(getActivity());
      preLoadMessage(getActivity());
    }
    // Installed before the container is built, so components it creates can already reach the
    // config provider.
    WeexToDinamicXAdapter.getInstance().setOrangeConfigProvider(ORANGE_CONFIG_PROVIDER);
    // The factory is set right after construction, before the view is returned and before render
    // runs in onViewCreated.
    mContainer = new DynamicContainer(getActivity(), arguments.getString("datasourceType"), TaoIdentifierProvider.getIdentifier());
    mContainer.setComponentFactory(mComponentFactory);
    try{
      // Tracking for the next page is recorded only when this business config returns "1"; any
      // exception here is logged, so the view is still returned.
      if("1".equals(ConfigCenterManager.getBusinessConfig("cardspmfix", "1"))){
        String busiType = arguments.getString("bizType");
        // Falls back to an int-typed bizType, e.g. an int 5 becomes "5"; a missing int key gives 0
        // and so "0".
        if(TextUtils.isEmpty(busiType)){
          //compat
          busiType = arguments.getInt("bizType")+"";
        }
        UTWrapper.record4NextPage(getActivity(), busiType, null, null);
      }
    }catch (Exception e){
      MessageLog.e("OfficialFragment", e.toString());
    }
    // The container's view becomes the fragment's root; onViewCreated then renders into it.
    return mContainer.getView();
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("onViewCreated.(Landroid/view/View;Landroid/os/Bundle;)V", new Object[]{this, view, savedInstanceState});
      return;
    }
    super.onViewCreated(view, savedInstanceState);
    //add view config in MP
    MessageViewConfigManager.getInstance().registerConfig(TaoIdentifierProvider.getIdentifier(), "imba", "PU", new MessageViewConfigAdapter(TaoIdentifierProvider.getIdentifier(), "imba"));
    // Maps the type to a page config code, e.g. 1 gives "mpm_official_chat"; every branch assigns
    // a non-empty value.
    String bizConfigCode = "";
    switch (mBizConfigCodeType){
      case BIZ_CONFIG_CODE_TYPE_FEED:
        bizConfigCode = "mpm_official_feed";
        break;
      case BIZ_CONFIG_CODE_TYPE_CHAT:
        bizConfigCode = "mpm_official_chat";
        break;
      case BIZ_CONFIG_CODE_TYPE_SUBSCRIBE:
        bizConfigCode = "mpm_official_subscribe_chat";
        break;
      // An unknown type such as 7 falls back to the feed page config.
      default:
        bizConfigCode = "mpm_official_feed";
        break;
    }
    if(TextUtils.isEmpty(bizConfigCode)){
      Toast.makeText(getActivity(), "bizConfigCode is null", Toast.LENGTH_SHORT).show();
    }else{
      // Layers must be rendered before findLayerByName below, since the subscriptions look them up
      // by name.
      mContainer.render(PageConfigManager.get(bizConfigCode).layers);
      // One tracker, parented to a chat tracker, becomes the dispatch parent of both the feed and
      // the chat layer.
      final UTor4Official utor4Official = new UTor4Official("layer.message.official.feed", getActivity());
      utor4Official.setDispatchParent(new UTor4Chat("layer.message.official.feed", getActivity()));
      // The callback runs when the named layer is delivered; it may get null, which is ignored.
      mContainer.findLayerByName("layer.message.official.feed").subscribe(new ConsumerCallback<ILayer>() {
        @Override
        public void accept(ILayer layer) throws Exception {
          if(layer != null){
            // Adds the subscribe view into the layer's root, which is cast to ViewGroup; this
            // happens only when both exist.
            if(mSubscribeView != null && layer.getUIView() != null){
              ((ViewGroup)layer.getUIView()).addView(mSubscribeView);
            }
            // The cast expects the feed layer to be an OfficialFeedLayer whenever a listener was
            // given.
            if(mOfficialListener != null){
              ((OfficialFeedLayer)layer).setOfficialListener(mOfficialListener);
            }
            layer.setDispatchParent(utor4Official);
          }
        }
      });
      // Same wiring for the chat layer, except that no subscribe view is added here.
      mContainer.findLayerByName("layer.message.official.chat").subscribe(new ConsumerCallback<ILayer>() {
        @Override
        public void accept(ILayer layer) throws Exception {
          if(layer != null){
            if(mOfficialListener != null){
              ((OfficialChatLayer)layer).setOfficialListener(mOfficialListener);
            }
            layer.setDispatchParent(utor4Official);
          }
        }
      });
    }
  }

  /**
   * Returns without creating a factory when there is no activity, no intent, or an empty
   * entityType extra; the caller then sees a null factory.
   */
  public  void injectComponent(Activity activity){
    if(activity == null
            || activity.getIntent() == null
            || TextUtils.isEmpty(activity.getIntent().getStringExtra("entityType"))){
      return;
    }
    mComponentFactory = new ComponentFactory(activity);
    // Feed gets a plain message flow under "DefaultMessageFlowComponent"; chat and subscribe get a
    // flow with an input area under "DefaultChatComponent".
    if(BIZ_CONFIG_CODE_TYPE_FEED == mBizConfigCodeType) {
      messageFlowOpenComponent = new MessageFlowOpenComponent();
      mComponentFactory.injectComponent(messageFlowOpenComponent, "DefaultMessageFlowComponent");
    }else {
      messageFlowWithInputOpenComponent = new MessageFlowWithInputOpenComponent();
      // Keeps a handle on the inner flow so preLoadMessage can set its data provider and converter
      // for subscribe pages too.
      messageFlowOpenComponent = messageFlowWithInputOpenComponent.getMessageFlowOpenComponent();
      mComponentFactory.injectComponent(messageFlowWithInputOpenComponent,"DefaultChatComponent");
    }

    // The menu is added only for the feed type, keyed by the intent's targetId extra, which may be
    // null.
    if(mBizConfigCodeType == 0){
      //Official Menu Component
      String targetId ;
      if( activity.getIntent()!= null){
        targetId = activity.getIntent().getStringExtra("targetId");
      }else{
        targetId = null;
      }
      officialMenuComponent = new OfficialMenuComponent(targetId);
      mComponentFactory.injectComponent(officialMenuComponent);
    }

    // nile Component
    if (OfficialRes.sNileClazz != null){
      // The extra component is created by reflection from OfficialRes.sNileClazz; any failure is
      // caught so the remaining registrations still run.
      try{
        IComponentized niileComponent = (IComponentized) OfficialRes.sNileClazz.newInstance();
        if(niileComponent != null){
          mComponentFactory.injectComponent(niileComponent);
        }
      }catch (Exception e){
      }
    }

    // Message views are registered without ids, each after the text view gets its handler from the
    // activity.
    mComponentFactory.injectComponent(new OfficialCompatDefCardMessageView());
    TextMessageView textMessageView = new TextMessageView();
    textMessageView.setTextMessageViewHandler(new TextMessageViewHandler(activity));
    mComponentFactory.injectComponent(textMessageView);
    mComponentFactory.injectComponent(new VideoMessageView());
    mComponentFactory.injectComponent(new AudioMessageView());
    mComponentFactory.injectComponent(new ImageMessageView());
    mComponentFactory.injectComponent(new LastViewHintMessageView());
    mComponentFactory.injectComponent(new SystemMessageView());
    mComponentFactory.injectComponent(new UnitCenterMessageView());

    //add MessageView
    mComponentFactory.injectComponent(new OfficialSingleCardMessageView());
    mComponentFactory.injectComponent(new OfficialFeedCardMessageView());
    mComponentFactory.injectComponent(new OfficialOnePlusNCardMessageView());
    mComponentFactory.injectComponent(new OfficialNormalCardMessageView());
    mComponentFactory.injectComponent(new OfficialTextCardMessageView());
    mComponentFactory.injectComponent(new OfficialTextFuncCardMessageView());

    mComponentFactory.injectComponent(new OfficialBrandCardMessageView());
    //nile card
    mComponentFactory.injectComponent(new OfficialCompatCCCardMessageView());
    mComponentFactory.injectComponent(new OfficialAdCardMessageView());

    // Background and header are registered under fixed ids, presumably the ones the page config
    // refers to.
    mComponentFactory.injectComponent(new BackgroundComponent(), "component.id.base.bg");
    mComponentFactory.injectComponent(new HeaderComponent(), "component.id.base.naviBar");
  }

  /**
   * Must run after injectComponent, because it dereferences messageFlowOpenComponent without a
   * null check.
   */
  public  void preLoadMessage(Activity activity){
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("preLoadMessage.(Landroid/app/Activity;)V", new Object[]{this, activity});
      return;
    }
    // Skips preloading for the chat type and under the same missing-intent conditions that make
    // injectComponent return early, so it never reaches a null flow after that early return.
    if(activity == null
            || activity.getIntent() == null
            || TextUtils.isEmpty(activity.getIntent().getStringExtra("entityType"))
            || mBizConfigCodeType == OfficialFragment.BIZ_CONFIG_CODE_TYPE_CHAT){
      return;
    }
    Bundle param = JSONUtil.getArguments(activity.getIntent());
    // MessagePreloader supplies the provider from the intent arguments; if it returns null, the
    // flow keeps its own provider and converter.
    MessageDataProvider messageDataProvider = MessagePreloader.getDataProvider(JSONUtil.getArguments(activity.getIntent()));
    if(messageDataProvider != null) {
      messageFlowOpenComponent.getModelImpl().setMessageDataProvider(messageDataProvider);
      // The converter combines the shared identifier, the datasourceType argument and the entity
      // type of the preloaded conversation.
      OfficialFeedLayer.OfficialFeedMessageConvertProxy officialFeedMessageConvertProxy = new OfficialFeedLayer.OfficialFeedMessageConvertProxy(
              TaoIdentifierProvider.getIdentifier(),
              param.getString("datasourceType"),
              messageDataProvider.getConvIdentifier().getEntityType()
      );
      messageFlowOpenComponent.getModelImpl().setMessageVOConverter(officialFeedMessageConvertProxy);
    }
  }

  /**
   * Returns null before onCreateView has built the container.
   */
  @Override
  public OpenContext getDynamicContainer() {
    IpChange ipChange = $ipChange;
    return (ipChange == null) ? mContainer
        :    (OpenContext) ipChange.ipc$dispatch("getDynamicContainer.()Lcom/taobao/message/container/common/custom/protocol/OpenContext;", new Object[]{ this });
  }

  /**
   * Turns a named event into a NotifyEvent for every layer of the container.
   */
  public void onReceive(final String eventName, final Object data){
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("onReceive.(Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, eventName, data});
      return;
    }
    // Drops the event when the fragment is detached or its activity is finishing.
    if(getActivity() == null || getActivity().isFinishing()){
      return;
    }
    // Posts to the UI thread so callers on any thread can use this; the container is checked again
    // when the runnable runs.
    getActivity().runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if(mContainer != null){
          NotifyEvent notifyEvent = new NotifyEvent<>(eventName, data);
          mContainer.notifyLayers(notifyEvent);
        }
      }
    });
  }

  //region ----------------------life cycle ----------------------

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("onActivityResult.(IILandroid/content/Intent;)V", new Object[]{this, new Integer(requestCode), new Integer(resultCode), data});
      return;
    }
    // Forwarded only after super, and only once onCreateView has built a container.
    super.onActivityResult(requestCode, resultCode, data);
    if(mContainer != null){
      mContainer.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("onRequestPermissionsResult.(I[Ljava/lang/String;[I)V", new Object[]{this, new Integer(requestCode), permissions, grantResults});
      return;
    }
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Same forwarding rule as activity results: skipped if no view was created yet.
    if(mContainer != null){
      mContainer.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

  /**
   * Forwards key events to the container.
   */
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return (Boolean) ipChange.ipc$dispatch(
            "onKeyDown.(ILandroid/view/KeyEvent;)Z",
            new Object[] { this, new Integer(keyCode), event });
    }
    // Not a framework callback, so the host activity must call it; false means the container is
    // missing or did not consume the key.
    if(mContainer != null){
      return mContainer.onKeyDown(keyCode, event);
    }
    return false;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Restores the type saved by onSaveInstanceState; if the key is absent, the value set by the
    // constructor stays.
    if(savedInstanceState != null){
      mBizConfigCodeType = savedInstanceState.getInt("bizConfigCodeType", mBizConfigCodeType);
    }
  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);
    // Written under the same key onCreate reads, the only state kept across recreation.
    outState.putInt("bizConfigCodeType", mBizConfigCodeType);
  }

  @Override
  public void onDestroy() {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("onDestroy.()V", new Object[]{ this });
      return;
    }
    super.onDestroy();
    // Releases the static preloader after super, affecting any data MessagePreloader still holds
    // for other callers.
    MessagePreloader.release();
  }
}
