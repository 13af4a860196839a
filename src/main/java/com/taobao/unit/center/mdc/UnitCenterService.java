/*
 * Turns cached layout descriptions for message units into Android views, component names and
 * compatibility codes, and keeps those descriptions in step with a remote service. Each layout
 * model is stored as a JSON string under the key nameSpace_layoutId, in a 50-entry LRU cache
 * backed by shared preferences; getUnitCenterLayoutInfoModel reads that store and
 * setUnitCenterLayoutInfoModel writes it. onSyncUnitCenterTemplate starts a paged sync that saves
 * the returned models and queues template downloads. The view, name and compatibility methods
 * parse templateData to find a cached model and branch on its layoutType. Views and Weex lifecycle
 * models are recorded per params.key so that onDestroyUnitCenter can release them by key. Every
 * method first checks the static $ipChange and, when it is set, hands the call to it instead of
 * running its own body.
 */
package com.taobao.unit.center.mdc;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.dinamicx.template.download.f;
import com.taobao.android.dinamicx.x;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.uibiz.service.unitcenter.IUnitCenterLog;
import com.taobao.message.uibiz.service.unitcenter.IUnitCenterOrangeConfig;
import com.taobao.message.uibiz.service.unitcenter.IUnitCenterService;
import com.taobao.message.uibiz.service.unitcenter.lisenter.IUnitCenterClickLisenter;
import com.taobao.message.uibiz.service.unitcenter.lisenter.IUnitCenterNameLisenter;
import com.taobao.message.uibiz.service.unitcenter.lisenter.IUnitCenterViewLisenter;
import com.taobao.message.uibiz.service.unitcenter.model.UnitCenterParams;
import com.taobao.message.uibiz.service.unitcenter.model.UnitCenterPreviewParams;
import com.taobao.message.uibiz.service.unitcenter.model.UnitCenterTemplateParams;
import com.taobao.message.zhouyi.container.model.ZyDomainModel;
import com.taobao.message.zhouyi.container.model.ZyModel;
import com.taobao.message.zhouyi.container.view.ZyWeexParams;
import com.taobao.message.zhouyi.container.view.ZyWeexViewCallBack;
import com.taobao.message.zhouyi.container.view.ZyWeexViewManager;
import com.taobao.message.zhouyi.databinding.event.LifecycleEvent;
import com.taobao.message.zhouyi.databinding.model.DataLoadEvent;
import com.taobao.message.zhouyi.databinding.support.LifecycleModel;
import com.taobao.message.zhouyi.databinding.view.layout.WeexModel;
import com.taobao.message.zhouyi.mvvm.support.net.mtop.MtopModelLoadDataCallBack;
import com.taobao.phenix.intf.b;
import com.taobao.tao.remotebusiness.IRemoteListener;
import com.taobao.unit.center.cache.TBUnitCenterSharedPreferences;
import com.taobao.unit.center.data.UnitCenterTemplateData;
import com.taobao.unit.center.mtop.TBUnitCenterBusiness;
import com.taobao.unit.center.mtop.UnitCenterLayoutInfoModel;
import com.taobao.unit.center.mtop.UnitCenterLayoutPreviewData;
import com.taobao.unit.center.mtop.UnitCenterLayoutSyncModel;
import com.taobao.unit.center.mtop.info.MtopTaobaoAlimpBentleyLayoutInfoResponseData;
import com.taobao.unit.center.mtop.sync.MtopTaobaoAlimpBentleyLayoutSyncResponseData;
import com.taobao.unit.center.service.FlexTemplateService;
import com.taobao.wangxin.inflater.data.adapter.IActionHandler;
import com.taobao.wangxin.inflater.data.adapter.IImageLoader;
import com.taobao.wangxin.inflater.data.bean.Template;
import com.taobao.wangxin.inflater.dynamic.DynamicInflater;
import com.taobao.wangxin.inflater.dynamic.DynamicInflaterBuilder;
import com.taobao.wangxin.inflater.flex.FlexGridConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Shared through getInstance; the maps and listener lists below start as null and are created on
 * first use by the methods that fill them.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
public class UnitCenterService implements IUnitCenterService {

    /**
     * Tag used for every log line written by this class and its callbacks.
     */
    private static final String TAG = "UnitCenterService";

    /**
     * Field names read from stored layout JSON: layoutJson holds flex or DinamicX layout text
     * inside layoutData, and name, version and url are read from the DinamicX description in
     * checkDownloadDinamicXTemplates.
     */
    private static final String KEY_URL = "url";
    private static final String KEY_VERSION = "version";
    private static final String KEY_LAYOUTJSON = "layoutJson";
    private static final String KEY_NAME = "name";
    private static final String KEY_WEEX_URL = "weexUrl";

    /**
     * Static hook checked at the top of every method; while it is null, the local method bodies
     * run.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Listeners are appended on each onUnitCenterName or onUnitCenterView call and stay referenced
     * until the matching remove method is called.
     */
    private List<IUnitCenterNameLisenter> mIUnitCenterNameLisenterList;
    private List<IUnitCenterViewLisenter> mUnitCenterViewLisenterList;
    private List<IUnitCenterClickLisenter> mUnitCenterClickLisenterList;
    /**
     * Views built for each params.key; onDestroyUnitCenter empties and drops a key's list.
     */
    private Map<String, List<View>> mViewMap;
    /**
     * Lifecycle models reported by Weex callbacks under each params.key; onDestroyUnitCenter calls
     * onDestroy on each of them before dropping the key.
     */
    private Map<String, List<LifecycleModel>> mLifecycleModelMap;

    /**
     * Default logger that writes to android.util.Log at error level; setUnitCenterLog replaces it
     * with any non-null logger.
     */
    private IUnitCenterLog unitCenterLog = new IUnitCenterLog() {
        @Override
        public void e(String tag, String msg) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("e.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, tag, msg});
                return;
            }
            Log.e(tag, msg);
        }

        @Override
        public void e(String tag, Throwable throwable) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("e.(Ljava/lang/String;Ljava/lang/Throwable;)V", new Object[]{this, tag, throwable});
                return;
            }
            Log.e(tag, throwable.getMessage(), throwable);
        }
    };

    /**
     * Single instance, created lazily by getInstance.
     */
    private static UnitCenterService instance;

    /**
     * Holds serialized UnitCenterLayoutInfoModel JSON keyed by nameSpace_layoutId; with LruCache's
     * default size of one per entry it keeps 50 models, and evicted ones can still be read back
     * from shared preferences.
     */
    private LruCache<String, String> modelCache = new LruCache<>(50);

    public static UnitCenterService getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (UnitCenterService) ipChange.ipc$dispatch("getInstance.()Lcom/taobao/unit/center/mdc/UnitCenterService;", new Object[0]);
        }
        // Created on the first call; later calls return the same object.
        if (instance == null) {
            instance = new UnitCenterService();
        }
        return instance;
    }

    /**
     * DinamicX engine, fetched from MsgDinamicxEngine only the first time
     * checkDownloadDinamicXTemplates has a non-empty template list.
     */
    private x dinamicXEngine;
    /**
     * Consulted only for the enableDinamicX switch; while it is null, template downloads are never
     * switched off.
     */
    private IUnitCenterOrangeConfig unitCenterOrangeConfig;

    public void setUnitCenterOrangeConfig(IUnitCenterOrangeConfig unitCenterConfig) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setUnitCenterOrangeConfig.(Lcom/taobao/message/uibiz/service/unitcenter/IUnitCenterOrangeConfig;)V", new Object[]{this, unitCenterConfig});
            return;
        }
        this.unitCenterOrangeConfig = unitCenterConfig;
    }

    /**
     * Builds a map from each group to the update time last saved for it, then starts the paged
     * sync with that map as the starting point.
     */
    @Override
    public void onSyncUnitCenterTemplate(UnitCenterTemplateParams params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onSyncUnitCenterTemplate.(Lcom/taobao/message/uibiz/service/unitcenter/model/UnitCenterTemplateParams;)V", new Object[]{this, params});
            return;
        }
        // An empty namespace or a missing group list ends the call with no request sent.
        if (TextUtils.isEmpty(params.nameSpace) || params.gList == null) {
            return;
        }
        Map<String, Long> updateMap = new HashMap<>();
        for (String s : params.gList) {
            // The time is read from the preference key group + "_updateTime"; for example, groups
            // "a" and "b" read "a_updateTime" and "b_updateTime", the same keys the sync callback
            // writes when it advances a group.
            updateMap.put(s, TBUnitCenterSharedPreferences.getLongSharedPreference(s + "_updateTime"));
        }
        //同步模板
        requestUnitCenterLayoutSync(updateMap, params.nameSpace);
    }

    /**
     * Builds a Weex view only when wxURL is set and the cached model has layout type 1 or one of
     * the two listed layout ids; otherwise it returns null. Unlike onUnitCenterView, it keeps
     * params.wxURL and params.wxData as given.
     */
    @Override
    public View onUnitCenterWeexView(final UnitCenterParams params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("onUnitCenterWeexView.(Lcom/taobao/message/uibiz/service/unitcenter/model/UnitCenterParams;)Landroid/view/View;", new Object[]{this, params});
        }
        // Without a URL nothing is parsed or recorded.
        if (TextUtils.isEmpty(params.wxURL)) {
            return null;
        }
        View weexView = null;
        if (!TextUtils.isEmpty(params.templateData)) {
            // Only nameSpace and layoutId of the template data are used, to find the cached layout
            // model.
            UnitCenterTemplateData unitCenterTemplateData = JSONObject.parseObject(params.templateData, UnitCenterTemplateData.class);
            if (unitCenterTemplateData != null) {
                UnitCenterLayoutInfoModel unitCenterLayoutInfoModel = (UnitCenterLayoutInfoModel) getUnitCenterLayoutInfoModel(unitCenterTemplateData.nameSpace, unitCenterTemplateData.layoutId);
                if (unitCenterLayoutInfoModel != null && (unitCenterLayoutInfoModel.layoutType == 1 || "24032".equals(unitCenterLayoutInfoModel.layoutId) || "37127".equals(unitCenterLayoutInfoModel.layoutId))) {
                    ZyWeexParams zyWeexParams = new ZyWeexParams();
                    zyWeexParams.context = params.context;
                    zyWeexParams.wxURL = params.wxURL;
                    zyWeexParams.wxData = params.wxData;
                    zyWeexParams.width = params.wxWidth;
                    zyWeexParams.height = params.wxHeight;
                    // On view creation or refresh success, the lifecycle model is recorded under
                    // params.key for later teardown; on a Weex exception the bundle URL is cleared
                    // and the view listener gets onError with null and empty strings.
                    zyWeexParams.zyCallBack = new ZyWeexViewCallBack() {
                        @Override
                        public void lifecycleCallBack(LifecycleEvent event, ZyDomainModel zyDomainModel) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("lifecycleCallBack.(Lcom/taobao/message/zhouyi/databinding/event/LifecycleEvent;Lcom/taobao/message/zhouyi/container/model/ZyDomainModel;)V", new Object[]{this, event, zyDomainModel});
                                return;
                            }
                            if (LifecycleEvent.Action.WEEX_VIEW_CREATED == event.getAction() || LifecycleEvent.Action.WEEX_REFRESH_SUCCESS == event.getAction()) {
                                LifecycleModel lifecycleModel = event.lifecycleModel;
                                if (lifecycleModel != null) {
                                    if (mLifecycleModelMap == null) {
                                        mLifecycleModelMap = new HashMap<>();
                                    }
                                    List<LifecycleModel> lifecycleModelList = null;
                                    // The list is put back after adding so a list created here is
                                    // stored; putting back an existing list changes nothing.
                                    if (mLifecycleModelMap.containsKey(params.key)) {
                                        lifecycleModelList = mLifecycleModelMap.get(params.key);
                                    }
                                    if (lifecycleModelList == null) {
                                        lifecycleModelList = new ArrayList<>();
                                    }
                                    lifecycleModelList.add(lifecycleModel);
                                    mLifecycleModelMap.put(params.key, lifecycleModelList);
                                    // The domain model is kept on params itself, which gives the
                                    // caller the ZyDomainModel that onUnitCenterRefreshWeexView
                                    // expects.
                                    if (params.viewLisenter != null && lifecycleModel instanceof WeexModel) {
                                        params.zyDomainModel = zyDomainModel;
                                    }
                                }

                            } else if (LifecycleEvent.Action.WEEX_EXCEPTION == event.getAction()) {
                                zyDomainModel.getZyModel().zyWeexModel.weexBundleUrl.set(null);
                                if (params.viewLisenter != null) {
                                    params.viewLisenter.onError(null, "", "");
                                }
                            }
                        }
                    };
                    weexView = ZyWeexViewManager.createZyWeexView(zyWeexParams);
                }
            }
        }
        // The result is recorded under params.key so onDestroyUnitCenter can drop it together with
        // the other views of that key.
        if (mViewMap == null) {
            mViewMap = new HashMap<>();
        }
        List<View> viewList = null;
        if (mViewMap.containsKey(params.key)) {
            viewList = mViewMap.get(params.key);
        }
        if (viewList == null) {
            viewList = new ArrayList<>();
        }
        viewList.add(weexView);
        mViewMap.put(params.key, viewList);
        return weexView;
    }

    /**
     * Pushes new data into a running Weex view: when object is a ZyDomainModel and wxData parses
     * to a JSON object, that map is sent as a "weex_refresh_data" event. For example, wxData
     * {"a":1} sends {a=1}, while wxData [1] parses to a list and sends nothing.
     */
    @Override
    public void onUnitCenterRefreshWeexView(UnitCenterParams params, Object object) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onUnitCenterRefreshWeexView.(Lcom/taobao/message/uibiz/service/unitcenter/model/UnitCenterParams;Ljava/lang/Object;)V", new Object[]{this, params, object});
            return;
        }
        if (object != null && object instanceof ZyDomainModel) {
            ZyModel zyModel = ((ZyDomainModel)object).getZyModel();
            if (!TextUtils.isEmpty(params.wxData)) {
                Object dataObjet = JSON.parse(params.wxData);
                if (dataObjet instanceof Map) {
                    zyModel.sendWeexEvent("weex_refresh_data", (Map<String, Object>)dataObjet);
                }
            }
        }
    }

    /**
     * Registers the given listeners, looks up the cached layout model for templateData and builds
     * a Weex view for layout type 1 or an inflated flex template for type 2; any other type, a
     * missing model or empty templateData returns null. Only non-null views are recorded under
     * params.key.
     */
    @Override
    public View onUnitCenterView(final UnitCenterParams params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("onUnitCenterView.(Lcom/taobao/message/uibiz/service/unitcenter/model/UnitCenterParams;)Landroid/view/View;", new Object[]{this, params});
        }
        // Listeners are added on every call, so passing the same one twice stores it twice; each
        // remove call takes out one occurrence.
        if (params.viewLisenter != null) {
            if (mUnitCenterViewLisenterList == null) {
                mUnitCenterViewLisenterList = new ArrayList<>();
            }
            mUnitCenterViewLisenterList.add(params.viewLisenter);
        }
        if (params.clickLisenter != null) {
            if (mUnitCenterClickLisenterList == null) {
                mUnitCenterClickLisenterList = new ArrayList<>();
            }
            mUnitCenterClickLisenterList.add(params.clickLisenter);
        }
        View contentView = null;
        if (!TextUtils.isEmpty(params.templateData)) {
            UnitCenterTemplateData unitCenterTemplateData = JSONObject.parseObject(params.templateData, UnitCenterTemplateData.class);
            if (unitCenterTemplateData != null) {
                UnitCenterLayoutInfoModel unitCenterLayoutInfoModel = (UnitCenterLayoutInfoModel) getUnitCenterLayoutInfoModel(unitCenterTemplateData.nameSpace, unitCenterTemplateData.layoutId);
                if (unitCenterLayoutInfoModel != null) {
                    switch (unitCenterLayoutInfoModel.layoutType) {
                        case 1:
                            //weex
                            if (!TextUtils.isEmpty(unitCenterLayoutInfoModel.layoutData)) {
                                JSONObject childObject = JSONObject.parseObject(unitCenterLayoutInfoModel.layoutData);
                                if (childObject != null) {
                                    if (childObject.containsKey("tplUrl")) {
                                        params.wxURL = childObject.getString("tplUrl");
                                    }
                                    if (childObject.containsKey("height")) {
                                        params.wxHeight = (int) (childObject.getInteger("height") * params.wxScale);
                                    }
                                }
                            }
                            // The message JSON always becomes the Weex data for this path,
                            // replacing any wxData the caller set.
                            params.wxData = params.jsonMsgData;
                            // With no URL from either params or layoutData, no Weex view is
                            // created and null is returned.
                            if (!TextUtils.isEmpty(params.wxURL)) {
                                ZyWeexParams zyWeexParams = new ZyWeexParams();
                                zyWeexParams.context = params.context;
                                zyWeexParams.wxURL = params.wxURL;
                                zyWeexParams.wxData = params.wxData;
                                zyWeexParams.width = params.wxWidth;
                                zyWeexParams.height = params.wxHeight;
                                // Same lifecycle handling as in onUnitCenterWeexView, except the
                                // domain model is delivered to the view listener's
                                // onUnitCenterWeexCallBack inside a map under the key
                                // "ZyDomainModel" instead of being stored on params.
                                zyWeexParams.zyCallBack = new ZyWeexViewCallBack() {
                                    @Override
                                    public void lifecycleCallBack(LifecycleEvent event, ZyDomainModel model) {
                                        IpChange ipChange = $ipChange;
                                        if (ipChange != null) {
                                            ipChange.ipc$dispatch("lifecycleCallBack.(Lcom/taobao/message/zhouyi/databinding/event/LifecycleEvent;Lcom/taobao/message/zhouyi/container/model/ZyDomainModel;)V", new Object[]{this, event, model});
                                            return;
                                        }
                                        if (LifecycleEvent.Action.WEEX_VIEW_CREATED == event.getAction() || LifecycleEvent.Action.WEEX_REFRESH_SUCCESS == event.getAction()) {
                                            LifecycleModel weexModel = event.lifecycleModel;
                                            if (weexModel != null) {
                                                if (mLifecycleModelMap == null) {
                                                    mLifecycleModelMap = new HashMap<>();
                                                }
                                                List<LifecycleModel> lifecycleModelList = null;
                                                if (mLifecycleModelMap.containsKey(params.key)) {
                                                    lifecycleModelList = mLifecycleModelMap.get(params.key);
                                                }
                                                if (lifecycleModelList == null) {
                                                    lifecycleModelList = new ArrayList<>();
                                                }
                                                lifecycleModelList.add(weexModel);
                                                mLifecycleModelMap.put(params.key, lifecycleModelList);
                                                if (params.viewLisenter != null && weexModel instanceof WeexModel) {
                                                    Map<String, Object> mapMsg = new HashMap<>();
                                                    mapMsg.put("ZyDomainModel", model);
                                                    params.viewLisenter.onUnitCenterWeexCallBack(mapMsg);
                                                }
                                            }
                                        } else if (LifecycleEvent.Action.WEEX_EXCEPTION == event.getAction()) {
                                            model.getZyModel().zyWeexModel.weexBundleUrl.set(null);
                                            if (params.viewLisenter != null) {
                                                params.viewLisenter.onError(null, "", "");
                                            }
                                        }
                                    }
                                };
                                contentView = ZyWeexViewManager.createZyWeexView(zyWeexParams);
                            }
                            break;
                        case 2:
                            //flexTemplate
                            DynamicInflater dynamicInflater = new DynamicInflaterBuilder(params.context)
                                    .setImageLoader(new IImageLoader() {
                                        @Override
                                        public void loadImage(ImageView view, String url) {
                                            IpChange ipChange = $ipChange;
                                            if (ipChange != null) {
                                                ipChange.ipc$dispatch("loadImage.(Landroid/widget/ImageView;Ljava/lang/String;)V", new Object[]{this, view, url});
                                                return;
                                            }
                                            // Passes each image URL and target view to the image
                                            // library call b.g().a(url).into(view).
                                            b.g().a(url).into(view);
                                        }
                                    })
                                    .setActionHandler(new IActionHandler() {
                                        @Override
                                        public void callActions(View view, Context context, Template template, List<String> actions) {
                                            IpChange ipChange = $ipChange;
                                            if (ipChange != null) {
                                                ipChange.ipc$dispatch("callActions.(Landroid/view/View;Landroid/content/Context;Lcom/taobao/wangxin/inflater/data/bean/Template;Ljava/util/List;)V", new Object[]{this, view, context, template, actions});
                                                return;
                                            }
                                            if (params.clickLisenter != null) {
                                                Map<String, Object> clickParams = new HashMap<>();
                                                clickParams.put("UNIT_CENTER_KEY_FLEX_TEMPLATE_ACTIONS", actions);
                                                clickParams.put("UNIT_CENTER_KEY_FLEX_TEMPLATE_TEMPLATE", template);
                                                clickParams.put("UNIT_CENTER_KEY_FLEX_TEMPLATE_VIEW", view);
                                                params.clickLisenter.onClickEvent(params.key, 10002, clickParams);
                                            }
                                        }
                                    })
                                    .build();
                            // The layoutJson text from layoutData and the parsed message data are
                            // both handed to FlexTemplateService, whose result is the layout JSON
                            // that gets inflated.
                            JSONObject childObject = null;
                            try {
                                childObject = JSONObject.parseObject(unitCenterLayoutInfoModel.layoutData);
                                JSONObject layoutJsonObject = null;
                                if (childObject != null && childObject.containsKey(KEY_LAYOUTJSON)) {
                                    String layoutJsonString = childObject.getString(KEY_LAYOUTJSON);
                                    if (!TextUtils.isEmpty(layoutJsonString)) {
                                        layoutJsonObject = FlexTemplateService.getInstance().getFlexTemplate(JSONObject.parseObject(layoutJsonString.toString()), JSONObject.parseObject(params.jsonMsgData));
                                    }
                                }
                                // A layout without a "template" key is wrapped as
                                // {template:{data:{body:<layout>, layout:"center"}, id:20014},
                                // header:<DEF_HEADER_OBJECT>} so it has the top-level shape the
                                // inflater is given in the other case.
                                if (layoutJsonObject != null && !layoutJsonObject.containsKey("template")) {
                                    JSONObject desc = new JSONObject();
                                    JSONObject template = new JSONObject();
                                    JSONObject data = new JSONObject();
                                    data.put("body", layoutJsonObject);
                                    data.put("layout", "center");
                                    template.put("data", data);
                                    template.put("id", 20014);
                                    desc.put("template", template);
                                    desc.put("header", JSONObject.parseObject(DEF_HEADER_OBJECT));
                                    layoutJsonObject = desc;
                                }
                                // FlexGridConstants.DefaultTemplate is the fallback in three
                                // cases: no layout was produced, inflating the produced layout
                                // returned null, or any exception was thrown while parsing or
                                // inflating.
                                String tempString = FlexGridConstants.DefaultTemplate;
                                if (layoutJsonObject != null && !TextUtils.isEmpty(layoutJsonObject.toJSONString())) {
                                    tempString = layoutJsonObject.toJSONString();
                                }
                                contentView = dynamicInflater.inflate(tempString);
                                if (contentView == null) {
                                    contentView = dynamicInflater.inflate(FlexGridConstants.DefaultTemplate);
                                }
                            } catch (Exception e) {
                                contentView = dynamicInflater.inflate(FlexGridConstants.DefaultTemplate);
                            }
                            // The inflated view is sized to wrap its content in both directions.
                            contentView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            break;
                        // Layout types other than 1 and 2, including 0 and 3, give no view here.
                        default:
                            contentView = null;
                            break;
                    }
                }
            }
        }
        // Null results are not recorded, so onDestroyUnitCenter only sees views that were built.
        if (contentView != null) {
            if (mViewMap == null) {
                mViewMap = new HashMap<>();
            }
            List<View> viewList = null;
            if (mViewMap.containsKey(params.key)) {
                viewList = mViewMap.get(params.key);
            }
            if (viewList == null) {
                viewList = new ArrayList<>();
            }
            viewList.add(contentView);
            mViewMap.put(params.key, viewList);
        }
        return contentView;
    }

    /**
     * Fixed header JSON attached when a bare flex layout is wrapped in onUnitCenterView.
     */
    private static final String DEF_HEADER_OBJECT =
            "{\"groupType\":0,\"title\":\"小旺\",\"summary\":\"SUMMARY\",\"degrade\":{\"alternative\":\"消息类型不支持\",\"strategy\":{\"default\":0}},\"groupid\":1269100658712581000}";

    /**
     * Maps the cached layout model for templateData to a code from 0 to 4; the layout id checks
     * run before the type checks. For example, id 24029 gives 2 whatever its type, a type 1 model
     * gives 3, or 4 when its layoutData has a dynamicXData key, type 2 gives 2, type 3 gives 4,
     * and empty templateData, no cached model or another type give 0.
     */
    @Override
    public int onCheckUnitCenterCompatible(String templateData) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("onCheckUnitCenterCompatible.(Ljava/lang/String;)I", new Object[]{this, templateData})).intValue();
        }
        int isCompatible = 0;
        if (!TextUtils.isEmpty(templateData)) {
            UnitCenterTemplateData unitCenterTemplateData = JSONObject.parseObject(templateData, UnitCenterTemplateData.class);
            if (unitCenterTemplateData != null) {
                UnitCenterLayoutInfoModel unitCenterLayoutInfoModel = (UnitCenterLayoutInfoModel) getUnitCenterLayoutInfoModel(unitCenterTemplateData.nameSpace, unitCenterTemplateData.layoutId);
                if (unitCenterLayoutInfoModel != null) {
                    if ("24032".equals(unitCenterLayoutInfoModel.layoutId) || "37127".equals(unitCenterLayoutInfoModel.layoutId)) {
                        isCompatible = 1;
                    } else if ("24029".equals(unitCenterLayoutInfoModel.layoutId)) {
                        isCompatible = 2;
                    } else if (unitCenterLayoutInfoModel.layoutType == 1) {
                        isCompatible = 3;
                        if (!TextUtils.isEmpty(unitCenterLayoutInfoModel.layoutData)) {
                            JSONObject childObject = JSON.parseObject(unitCenterLayoutInfoModel.layoutData);
                            if (childObject != null) {
                                if (childObject.containsKey("dynamicXData")) {
                                    isCompatible = 4;
                                }
                            }
                        }

                    } else if (unitCenterLayoutInfoModel.layoutType == 2) {
                        isCompatible = 2;
                    } else if (unitCenterLayoutInfoModel.layoutType == 3) {
                        isCompatible = 4;
                    }
                }
            }
        }
        return isCompatible;
    }

    /**
     * Returns the component name for the cached layout model, chosen through params.convertService
     * by layout type. When the name is still empty, the method returns "" at once and asks the
     * server for the layout; the answer reaches the name listener asynchronously and is saved to
     * the model store.
     */
    @Override
    public String onUnitCenterName(final UnitCenterParams params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("onUnitCenterName.(Lcom/taobao/message/uibiz/service/unitcenter/model/UnitCenterParams;)Ljava/lang/String;", new Object[]{this, params});
        }
        if (params.nameLisenter != null) {
            if (mIUnitCenterNameLisenterList == null) {
                mIUnitCenterNameLisenterList = new ArrayList<>();
            }
            mIUnitCenterNameLisenterList.add(params.nameLisenter);
        }
        String messageName = "";
        if (!TextUtils.isEmpty(params.templateData)) {
            UnitCenterTemplateData unitCenterTemplateData = JSONObject.parseObject(params.templateData, UnitCenterTemplateData.class);
            if (unitCenterTemplateData != null) {
                UnitCenterLayoutInfoModel unitCenterLayoutInfoModel = (UnitCenterLayoutInfoModel) getUnitCenterLayoutInfoModel(unitCenterTemplateData.nameSpace, unitCenterTemplateData.layoutId);
                if (unitCenterLayoutInfoModel != null) {
                    switch (unitCenterLayoutInfoModel.layoutType) {
                        // Type 0 layouts with the listed ids get the same names as types 1 and 2;
                        // other type 0 ids are converted by id, and type 3 uses the flex-template
                        // component like type 2.
                        case 0:
                            if ("24032".equals(unitCenterLayoutInfoModel.layoutId) || "37127".equals(unitCenterLayoutInfoModel.layoutId)) {
                                messageName = params.convertService.getWeexMessageComponent();
                            } else if ("24029".equals(unitCenterLayoutInfoModel.layoutId)) {
                                messageName = params.convertService.getFlextemplateMessageComponent();
                            } else {
                                messageName = params.convertService.convertMessageComponent(unitCenterLayoutInfoModel.layoutId);
                            }
                            break;
                        case 1:
                            messageName = params.convertService.getWeexMessageComponent();
                            break;
                        case 2:
                            messageName = params.convertService.getFlextemplateMessageComponent();
                            break;
                        case 3:
                            messageName = params.convertService.getFlextemplateMessageComponent();
                            break;
                        default:
                            break;
                    }
                }
            }

            // A null or empty name from convertService also triggers the remote request, as does a
            // model missing from the store.
            if (unitCenterTemplateData != null && TextUtils.isEmpty(messageName)) {
                // Only the layout id is sent, with an empty second argument; the namespace used
                // for storage comes from the returned model itself.
                TBUnitCenterBusiness.getInstance().requestUnitCenterLayoutInfo(unitCenterTemplateData.layoutId, "", new IRemoteListener() {
                    @Override
                    public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o1) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, baseOutDo, o1});
                            return;
                        }
                        unitCenterLog.e(TAG, "onSuccess() called with: i = [" + i + "], mtopResponse = [" + mtopResponse + "], baseOutDo = [" + baseOutDo + "], o = [" + o1 + "]");
                        Object data = baseOutDo.getData();
                        if (data != null && data instanceof MtopTaobaoAlimpBentleyLayoutInfoResponseData) {
                            MtopTaobaoAlimpBentleyLayoutInfoResponseData responseData = (MtopTaobaoAlimpBentleyLayoutInfoResponseData) data;
                            if (responseData.model != null) {
                                String messageName = null;
                                Map<String, Object> configMapData = new HashMap<String, Object>();
                                // The remote result is mapped without the special ids and without
                                // type 3, so type 3 or any unknown type reaches the listener as a
                                // null name.
                                switch (responseData.model.layoutType) {
                                    case 0:
                                        messageName = params.convertService.convertMessageComponent(responseData.model.layoutId);
                                        break;
                                    case 1:
                                        messageName = params.convertService.getWeexMessageComponent();
                                        break;
                                    case 2:
                                        messageName = params.convertService.getFlextemplateMessageComponent();
                                        break;
                                    default:
                                        break;
                                }
                                if (params.nameLisenter != null) {
                                    params.nameLisenter.onSuccess(messageName, configMapData);
                                }
                                // Saving after notifying means the next onUnitCenterName call for
                                // this layout can resolve the name from the store.
                                setUnitCenterLayoutInfoModel(responseData.model);
                            }
                        }
                    }

                    @Override
                    public void onError(int i, MtopResponse mtopResponse, Object o) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, o});
                            return;
                        }
                        unitCenterLog.e(TAG, "onError() called with: i = [" + i + "], mtopResponse = [" + mtopResponse + "], o = [" + o + "]");
                        // Failures reach the name listener as onError with three empty strings.
                        if (params.nameLisenter != null) {
                            params.nameLisenter.onError("", "", "");
                        }
                    }
                });
            }
        }
        return messageName;
    }

    /**
     * Releases everything recorded for one key: the view list is cleared and removed, and every
     * lifecycle model recorded under the key gets onDestroy before its list is cleared and
     * removed. A key with nothing recorded leaves both maps unchanged.
     */
    @Override
    public void onDestroyUnitCenter(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDestroyUnitCenter.(Ljava/lang/String;)V", new Object[]{this, key});
            return;
        }
        if (mViewMap != null && mViewMap.containsKey(key)) {
            List<View> viewList = mViewMap.get(key);
            if (viewList != null) {
                for (View view : viewList) {
                    //TODO mdc destory
                }
            }
            viewList.clear();
            mViewMap.remove(key);
        }

        if (mLifecycleModelMap != null && mLifecycleModelMap.containsKey(key)) {
            List<LifecycleModel> lifecycleModelList = mLifecycleModelMap.get(key);
            if (lifecycleModelList != null) {
                for (LifecycleModel lifecycleModel : lifecycleModelList) {
                    lifecycleModel.onDestroy();
                }
            }
            lifecycleModelList.clear();
            mLifecycleModelMap.remove(key);
        }
    }

    /**
     * Removes one occurrence of the listener; does nothing if no name listener was ever
     * registered.
     */
    @Override
    public void removeIUnitCenteNameLisenter(IUnitCenterNameLisenter lisenter) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("removeIUnitCenteNameLisenter.(Lcom/taobao/message/uibiz/service/unitcenter/lisenter/IUnitCenterNameLisenter;)V", new Object[]{this, lisenter});
            return;
        }
        if (mIUnitCenterNameLisenterList != null) {
            mIUnitCenterNameLisenterList.remove(lisenter);
        }
    }

    /**
     * Removes one occurrence of the listener; does nothing if no view listener was ever
     * registered.
     */
    @Override
    public void removeUnitCenterViewLisenter(IUnitCenterViewLisenter lisenter) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("removeUnitCenterViewLisenter.(Lcom/taobao/message/uibiz/service/unitcenter/lisenter/IUnitCenterViewLisenter;)V", new Object[]{this, lisenter});
            return;
        }
        if (mUnitCenterViewLisenterList != null) {
            mUnitCenterViewLisenterList.remove(lisenter);
        }
    }

    /**
     * Removes one occurrence of the listener; does nothing if no click listener was ever
     * registered.
     */
    @Override
    public void removeUnitCenterClickLisenter(IUnitCenterClickLisenter lisenter) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("removeUnitCenterClickLisenter.(Lcom/taobao/message/uibiz/service/unitcenter/lisenter/IUnitCenterClickLisenter;)V", new Object[]{this, lisenter});
            return;
        }
        if (mUnitCenterClickLisenterList != null) {
            mUnitCenterClickLisenterList.remove(lisenter);
        }
    }

    /**
     * A null logger is ignored; a non-null one is also given to TBUnitCenterBusiness so both
     * classes write to the same logger.
     */
    @Override
    public void setUnitCenterLog(IUnitCenterLog log) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setUnitCenterLog.(Lcom/taobao/message/uibiz/service/unitcenter/IUnitCenterLog;)V", new Object[]{this, log});
            return;
        }
        if (log != null) {
            this.unitCenterLog = log;
            TBUnitCenterBusiness.getInstance().setUnitCenterLog(log);
        }
    }

    /**
     * Writes one model to both the LRU cache and shared preferences under nameSpace_layoutId; for
     * example, namespace "msg" and layout id "123" give the key "msg_123", the same key
     * getUnitCenterLayoutInfoModel builds.
     */
    private void setUnitCenterLayoutInfoModel(UnitCenterLayoutInfoModel mode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setUnitCenterLayoutInfoModel.(Lcom/taobao/unit/center/mtop/UnitCenterLayoutInfoModel;)V", new Object[]{this, mode});
            return;
        }
        if (mode != null) {
            String key = mode.nameSpace + "_" + mode.layoutId;
            String modelString = JSONObject.toJSONString(mode);
            // android.util.LruCache rejects null values, so only a non-null string is cached in
            // memory, while shared preferences are written in both cases.
            if (modelString != null) {
                modelCache.put(key, modelString);
            }
            TBUnitCenterSharedPreferences.addStringSharedPreference(key, modelString);
        }
    }

    /**
     * Looks in the LRU cache first and falls back to shared preferences; a string found either way
     * is put into the cache, so a model evicted from memory is restored there on its next read.
     * Each call parses a new model object from the string, so changing the returned object does
     * not change what is stored.
     */
    @Override
    public Object getUnitCenterLayoutInfoModel(String nameSpace, String layoutId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ipChange.ipc$dispatch("getUnitCenterLayoutInfoModel.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/Object;", new Object[]{this, nameSpace, layoutId});
        }
        UnitCenterLayoutInfoModel mode = null;
        String key = nameSpace + "_" + layoutId;
        String modelString = null;
        modelString = modelCache.get(key);
        if (TextUtils.isEmpty(modelString)) {
            modelString = TBUnitCenterSharedPreferences.getStringSharedPreference(key);
        }
        if (!TextUtils.isEmpty(modelString)) {
            modelCache.put(key, modelString);
            mode = JSONObject.parseObject(modelString, UnitCenterLayoutInfoModel.class);
        }
        return mode;
    }

    /**
     * Sends the group-to-timestamp map for a namespace and, on success, processes each returned
     * group. A group's saved time moves forward only when the server's timestamp is larger, its
     * layout models are stored, and their DinamicX templates are queued for download. Groups
     * marked next are requested again with their latest time, and this repeats from each response
     * until no group is marked next.
     */
    public void requestUnitCenterLayoutSync(final Map<String, Long> updateMap, final String nameSpace) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("requestUnitCenterLayoutSync.(Ljava/util/Map;Ljava/lang/String;)V", new Object[]{this, updateMap, nameSpace});
            return;
        }
        IRemoteListener remoteListener = new IRemoteListener() {
            @Override
            public void onSuccess(int type, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o1) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[]{this, new Integer(type), mtopResponse, baseOutDo, o1});
                    return;
                }
                unitCenterLog.e(TAG, "onSuccess() called with: i = [" + type + "], mtopResponse = [" + mtopResponse + "], baseOutDo = [" + baseOutDo + "], o1 = [" + o1 + "]");
                Object data = baseOutDo.getData();
                if (data != null && data instanceof MtopTaobaoAlimpBentleyLayoutSyncResponseData) {
                    MtopTaobaoAlimpBentleyLayoutSyncResponseData responseData = (MtopTaobaoAlimpBentleyLayoutSyncResponseData) data;
                    if (responseData.model != null && responseData.model.layouts != null) {
                        Map<String, Long> nextUpdateMap = new HashMap<>();
                        for (UnitCenterLayoutSyncModel.Layout layout : responseData.model.layouts) {
                            long realMillis = 0;
                            // The caller's map is updated in place; for example, with updateMap
                            // {g=100}, a layout for g with timestamp 150 sets g to 150 and writes
                            // 150 to "g_updateTime", while timestamp 90 leaves 100. A group
                            // missing from the map compares against 0.
                            if (updateMap.containsKey(layout.group)) {
                                realMillis = updateMap.get(layout.group);
                            }
                            if (layout.timestamp > realMillis) {
                                updateMap.put(layout.group, layout.timestamp);
                                TBUnitCenterSharedPreferences.addLongSharedPreference(layout.group + "_updateTime", layout.timestamp);
                            }
                            if (layout.layoutList != null) {
                                for (UnitCenterLayoutInfoModel mode : layout.layoutList) {
                                    setUnitCenterLayoutInfoModel(mode);
                                }
                                checkDownloadDinamicXTemplates(layout.layoutList);
                            }
                            // The follow-up request carries the group's newest timestamp, so the
                            // next page starts after what this page delivered.
                            if (layout.next) {
                                nextUpdateMap.put(layout.group, updateMap.get(layout.group));
                            }
                        }
                        if (nextUpdateMap.size() > 0) {
                            //还有下一页
                            requestUnitCenterLayoutSync(nextUpdateMap, nameSpace);
                        }
                    }
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, o});
                    return;
                }
                unitCenterLog.e(TAG, "onError() called with: i = [" + i + "], mtopResponse = [" + mtopResponse + "], o = [" + o + "]");
            }
        };
        TBUnitCenterBusiness.getInstance().requestUnitCenterLayoutSync(updateMap, nameSpace, 1, remoteListener);
    }

    /**
     * Requests a preview of one card version and passes the returned model to
     * params.plisenter.onSuccess, but only for a SUCCESS event from the layout preview API whose
     * result is UnitCenterLayoutPreviewData with a model. Errors reach plisenter.onError with the
     * error code first, then the message.
     */
    @Override
    public void onLayoutPreview(final UnitCenterPreviewParams params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onLayoutPreview.(Lcom/taobao/message/uibiz/service/unitcenter/model/UnitCenterPreviewParams;)V", new Object[]{this, params});
            return;
        }
        MtopModelLoadDataCallBack mtopModelLoadDataCallBack = new MtopModelLoadDataCallBack() {
            @Override
            public void onLoadEvent(DataLoadEvent event, String apiName, Object result) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onLoadEvent.(Lcom/taobao/message/zhouyi/databinding/model/DataLoadEvent;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, event, apiName, result});
                } else if (DataLoadEvent.SUCCESS == event && "mtop.taobao.alimp.bentley.layout.preview".equals(apiName)) {
                    if (result != null && result instanceof UnitCenterLayoutPreviewData) {
                        UnitCenterLayoutPreviewData previewData = (UnitCenterLayoutPreviewData) result;
                        if (previewData.model != null) {
                            params.plisenter.onSuccess(previewData.model);
                        }
                    }
                }
            }

            @Override
            public void onError(String eventName, String errMsg, String errCode, Object obj) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, eventName, errMsg, errCode, obj});
                } else {
                    params.plisenter.onError(errCode, errMsg);
                }
            }

            // This two-argument event form does nothing beyond the hook check.
            @Override
            public void onLoadEvent(DataLoadEvent event, String apiName) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onLoadEvent.(Lcom/taobao/message/zhouyi/databinding/model/DataLoadEvent;Ljava/lang/String;)V", new Object[]{this, event, apiName});
                }
            }
        };
        TBUnitCenterBusiness.getInstance().requestUnitCenterLayoutPreview(params.cardId, params.version, mtopModelLoadDataCallBack);
    }

    /**
     * Collects DinamicX template descriptions from layout models and hands them to the engine for
     * download. A config value of "0" for enableDinamicX stops the whole step; the default is "1".
     * Only models of type 3 (text under layoutJson) or type 1 (text under dynamicXData) with
     * non-empty layoutData are read.
     */
    private void checkDownloadDinamicXTemplates(List<UnitCenterLayoutInfoModel> modelList) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("checkDownloadDinamicXTemplates.(Ljava/util/List;)V", new Object[]{this, modelList});
            return;
        }
        if (unitCenterOrangeConfig != null) {
            String enable = unitCenterOrangeConfig.getBusinessConfig("enableDinamicX", "1");
            if (TextUtils.equals(enable, "0")) {
                return;
            }
        }
        List<f> templateList = new ArrayList();
        for (UnitCenterLayoutInfoModel model : modelList) {
            if (model != null && (model.layoutType == 3 || model.layoutType == 1) && !TextUtils.isEmpty(model.layoutData)) {
                // A model whose JSON cannot be read is logged and skipped, so one bad model does
                // not stop the rest of the list.
                try {
                    String layoutString = "";
                    if (model.layoutType == 3) {
                        JSONObject layoutObject = JSON.parseObject(model.layoutData);
                        if (layoutObject != null) {
                            layoutString = layoutObject.getString(KEY_LAYOUTJSON);
                        }
                    } else if (model.layoutType == 1) {
                        JSONObject layoutObject = JSON.parseObject(model.layoutData);
                        if (layoutObject != null) {
                            layoutString = layoutObject.getString("dynamicXData");
                        }
                    }
                    if (!TextUtils.isEmpty(layoutString)) {
                        JSONObject dinamicxObject = JSON.parseObject(layoutString);
                        // The template name, version and url from the description are copied into
                        // the a, b and c fields of the object passed to the engine.
                        f data = new f();
                        data.a = dinamicxObject.getString(KEY_NAME);
                        data.b = dinamicxObject.getLong(KEY_VERSION);
                        data.c = dinamicxObject.getString(KEY_URL);
                        templateList.add(data);
                    }
                } catch (Throwable throwable) {
                    MessageLog.e(TAG, throwable);
                }
            }
        }
        // Nothing is sent to the engine, and the engine is not fetched, when no model produced a
        // template description.
        if (!templateList.isEmpty()) {
            if (dinamicXEngine == null) {
                dinamicXEngine = MsgDinamicxEngine.getInstance().getEngine();
            }
            // The number of templates handed over is logged at error level through MessageLog.
            MessageLog.e(TAG, "checkDownloadDinamicXTemplates size=" + templateList.size());
            dinamicXEngine.a(templateList);
        }
    }
}
