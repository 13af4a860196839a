/*
 * Renders unit-center message cards with a DinamicX engine. When a layout cannot be resolved or a
 * render fails, it shows a degrade text instead, and it shows a grey placeholder while a template
 * is not yet available. Card taps, long taps and each card's first render are forwarded to a
 * Weex-backed card service. componentWillMount must run first: it stores the props, services,
 * shared view-type collections and engine, then registers engine listeners. handleItemViewType
 * records which view types are DinamicX-rendered; onCreateContentHolder builds root views from
 * that record, and onBindContentHolder builds them lazily if absent, renders data, positions the
 * view and tags it for the click and onCreate handlers.
 */
package com.taobao.message.ui.messageflow.view.extend.unitcenter.handler;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.DXRootView;
import com.taobao.android.dinamicx.b;
import com.taobao.android.dinamicx.p;
import com.taobao.android.dinamicx.q;
import com.taobao.android.dinamicx.template.download.f;
import com.taobao.android.dinamicx.x;
import com.taobao.homeai.R;
import com.taobao.message.container.common.component.AbsComponentGroup;
import com.taobao.message.container.common.component.componentizedlist.IComponentizedListItem;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.event.IEventHandler;
import com.taobao.message.container.ui.component.weex.WeexComponent;
import com.taobao.message.container.ui.component.weex.WeexContract;
import com.taobao.message.container.ui.component.weex.WeexVO;
import com.taobao.message.kit.core.DelayInitContainer;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.Coordinator;
import com.taobao.message.kit.util.AmpUtil;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.LocalLog;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.UIHandler;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.ui.messageflow.base.MessageFlowViewContract;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.ui.messageflow.view.MessageView;
import com.taobao.message.ui.messageflow.view.extend.cardservice.MsgCardService;
import com.taobao.message.ui.messageflow.view.extend.cardservice.MsgCardServiceImpl;
import com.taobao.message.ui.messageflow.view.extend.cardservice.TemplateItem;
import com.taobao.message.ui.messageflow.view.extend.cardservice.WeexCallback;
import com.taobao.message.ui.messageflow.view.extend.unitcenter.UnitCenterMessageView;
import com.taobao.message.uibiz.service.dynamiccard.IDynamicCardService;
import com.taobao.message.uibiz.service.templatesync.ITemplateSyncService;
import com.taobao.message.uibiz.service.unitcenter.IUnitCenterService;
import com.taobao.message.uikit.other.PageHelper;
import com.taobao.message.uikit.util.DisplayUtil;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.taobao.unit.center.mdc.MsgDinamicxEngine;
import com.taobao.unit.center.mtop.UnitCenterLayoutInfoModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.media.FlaggedValue;
import app.media.BaseValue;
import tb.SwitchEvent;
import app.media.DXNotification;
import app.media.DXNotificationListener;
import app.media.ConfigKeyUtil;
import app.core.MessageConverter2;

/**
 * Also acts as the hierarchy listener on each DinamicX root, so added children get their image
 * views configured, and as the URL inspector those image views then use.
 */
public class DinamicXHandler implements ViewGroup.OnHierarchyChangeListener, IUnitMessageHandler, TUrlImageView.FinalUrlInspector {
    private static final String TAG = "DinamicXHandler";

    //最终itemViewType-布局 对应关系
    private Map<String, Integer> layout2typeMap = new HashMap<>();
    private MessageFlowViewContract.Interface messageFlow;
    private MessageFlowViewContract.Props mProps;
    private String identity;
    private String type;
    /**
     * Resolved in componentWillMount from DelayInitContainer, keyed by identifier and data source;
     * openWangX runs action ids through it when a card has no Weex URL or a callback asks for an
     * action.
     */
    private IDynamicCardService wangXServive;
    private IUnitCenterService unitCenterService;
    private Activity mContext;
    /**
     * Stays null until componentWillMount, and componentWillUnmount calls onDestroyed on it, so
     * mount must precede unmount.
     */
    private MsgCardService service = null;

    /**
     * Set only in componentWillUnmount and never reset; clickEventCallBack and the onCreate
     * callback check it and drop results that arrive afterwards.
     */
    private boolean isDestroyed = false;
    /**
     * 居中样式view type
     */
    private Set<Integer> centerSet = new HashSet<>();

    /**
     * 头像在左的样式
     */
    private Set<Integer> leftHeadSet = new HashSet<>();

    /**
     * 头像在右
     */
    private Set<Integer> rightHeadSet = new HashSet<>();
    /**
     * 统计那些是dinamicx渲染的类型
     */
    private Set<Integer> dinamicXViewTypeSet = new HashSet<>();

    /**
     * Filled by handleItemViewType only when layoutInfo resolves to a template.
     * onCreateContentHolder needs the type in both this map and dinamicXViewTypeSet, so a type
     * recorded only in the set gets its root view built in onBindContentHolder instead.
     */
    private Map<Integer, TemplateItem> dinamicXViewTypeMap = new HashMap<>();

    /**
     * Keys are message id concatenated with client id; sendOnCreateEvent adds the key before any
     * other check, so the onCreate event is attempted at most once per message for this handler's
     * lifetime, even across rebinds. Not cleared on unmount.
     */
    private Set<String> cardOnCreatedSet = new HashSet<>();
    /**
     * Identities whose Weex component has been assembled. An entry is removed when that component
     * reports a render failure, which lets a later call assemble it again.
     */
    private Set<String> weexCreatedSet = new HashSet<>();

    /**
     * The sets and the layout-to-type map replace the field defaults by reference, so entries the
     * caller adds later are still seen by fixDXposition and getItemType. initEngine runs last
     * because it registers listeners on the engine fetched just before it.
     */
    @Override
    public void componentWillMount(MessageView messageView, MessageFlowViewContract.Props props,
                                   MessageFlowViewContract.Interface messageFlowView, IUnitCenterService centerService, ITemplateSyncService syncService,
                                   Set<Integer> centerSet, Set<Integer> leftHeadSet, Set<Integer> rightHeadSet, Map<String, Integer> layout2typeMap) {
        this.messageFlow = messageFlowView;
        this.mProps = props;
        this.mContext = props.getOpenContext().getContext();
        this.identity = props.getIdentify();
        this.type = props.getDataSource();
        pageHelper = new PageHelper(mContext);
        this.wangXServive = DelayInitContainer.getInstance().get(IDynamicCardService.class, props.getIdentify(), props.getDataSource());
        this.unitCenterService = centerService;
        this.templateSyncService = syncService;
        this.service = new MsgCardServiceImpl(messageView);
        this.centerSet = centerSet;
        this.leftHeadSet = leftHeadSet;
        this.rightHeadSet = rightHeadSet;
        this.layout2typeMap = layout2typeMap;
        this.engine = MsgDinamicxEngine.getInstance().getEngine();
        initEngine();
    }

    /**
     * Clears the view-type records so holders created afterwards fall back to lazy building at
     * bind time; cardOnCreatedSet and weexCreatedSet are kept.
     */
    @Override
    public void componentWillUnmount() {
        dinamicXViewTypeSet.clear();
        dinamicXViewTypeMap.clear();
        service.onDestroyed();
        isDestroyed = true;
    }

    /**
     * Builds the root view up front only for types that handleItemViewType recorded with a
     * template; otherwise the holder keeps a null dinamicXView and onBindContentHolder builds it.
     */
    @Override
    public void onCreateContentHolder(UnitCenterMessageView.UnitCenterHolder holder, int itemViewType) {
        if (dinamicXViewTypeSet.contains(itemViewType) && dinamicXViewTypeMap.containsKey(itemViewType)) {
            TemplateItem templateItem = dinamicXViewTypeMap.get(itemViewType);
            f info = TemplateItem.convertToDinamicItem(templateItem);
            // A null answer from the engine is only logged here, leaving dinamicXView null so the
            // bind step retries with its own placeholder handling.
            f fetchInfo = engine.a(info);
            if (fetchInfo == null) {
                MessageLog.e(TAG, "dinamicx fetchTemplate empty: " + info.toString());
            } else {
                // When the returned item's b field (the one filled from "version" in
                // onBindContentHolder) differs from the requested one, the requested item is
                // handed to the engine in a one-element list, while the returned item is still
                // used to build the view now.
                if (fetchInfo.b != info.b) {
                    List<f> infoList = new ArrayList<>(1);
                    infoList.add(info);
                    engine.a(infoList);
                }
                holder.dinamicXView = engine.b(mContext, fetchInfo).a;
                if (holder.dinamicXView != null) {
                    // The listener is attached before the one-time empty render and before the
                    // root joins the parent, so any child added to the root from here on passes
                    // through hackTURLImageView.
                    holder.dinamicXView.setOnHierarchyChangeListener(this);
                    hackDXRootView(holder.dinamicXView);
                    holder.parent.addView(holder.dinamicXView);
                    // The uidata tag set below carries name, version, url, weexUrl and height,
                    // which hasWeexService and getData later read back from the view.
                    createWeexService(info.a(), templateItem.weexUrl);
                    JSONObject uiDataObject = new JSONObject();
                    uiDataObject.put("name", templateItem.name);
                    uiDataObject.put("version", templateItem.version);
                    uiDataObject.put("url", templateItem.templateUrl);
                    uiDataObject.put("weexUrl", templateItem.weexUrl);
                    uiDataObject.put("height", templateItem.height);
                    holder.dinamicXView.setTag(R.id.message_vo_dinamicx_uidata, uiDataObject);
                }
            }
        }
    }

    private x engine;

    @Override
    public String inspectFinalUrl(String originalUrl, int width, int height) {
        if (originalUrl != null && originalUrl.startsWith("//")) {
            originalUrl = "https:" + originalUrl;
        }
        return originalUrl;
    }

    /**
     * When the holder lacks a root view, it resolves layoutInfo to a template and builds one,
     * degrading on any missing piece. It then renders the message data, aligns the view, and tags
     * the rendered view with the message and position.
     */
    @Override
    public void onBindContentHolder(UnitCenterMessageView.UnitCenterHolder holder, MessageVO<Object> vo, final int position, String layoutInfo) {
        Message message = (Message) vo.originMessage;
        try {
            if (holder.dinamicXView == null) {
                // layoutInfo is JSON carrying nameSpace and layoutId, the same keys
                // handleItemViewType reads.
                JSONObject infoJson = JSON.parseObject(layoutInfo);
                UnitCenterLayoutInfoModel model = (UnitCenterLayoutInfoModel) unitCenterService.getUnitCenterLayoutInfoModel(
                        infoJson.getString("nameSpace"), infoJson.getString("layoutId"));
                if (model == null) {
                    degreeView(holder, vo, position, layoutInfo);
                    return;
                }
                JSONObject layoutDataJson = JSON.parseObject(model.layoutData);
                if (layoutDataJson == null) {
                    degreeView(holder, vo, position, layoutInfo);
                    return;
                }
                //获取dinamic数据
                JSONObject dinamicJson;
                // A layoutType of 1 reads "dynamicXData"; any other value reads "layoutJson".
                // handleItemViewType applies the same rule.
                if (model.layoutType == 1) {
                    dinamicJson = layoutDataJson.getJSONObject("dynamicXData");
                } else {
                    dinamicJson = layoutDataJson.getJSONObject("layoutJson");
                }
                if (dinamicJson == null) {
                    degreeView(holder, vo, position, layoutInfo);
                    return;
                }

                //创建view
                f info = new f();
                info.a = dinamicJson.getString("name");
                info.b = dinamicJson.getLong("version");
                info.c = dinamicJson.getString("url");
                // Unlike onCreateContentHolder, a null answer here hands the item to the engine
                // and shows a grey placeholder of the template height (0 when absent). It returns
                // with dinamicXView still null, so the next bind tries again. The notification
                // listener in initEngine refreshes every row when a notification lists templates.
                f fetchInfo = engine.a(info);
                if (fetchInfo == null) {
                    List<f> infoList = new ArrayList<>(1);
                    infoList.add(info);
                    engine.a(infoList);
                    placeHolderView(holder, dinamicJson.getInteger("height") != null ? dinamicJson.getInteger("height") : 0);
                    return;
                }
                holder.dinamicXView = engine.b(mContext, fetchInfo).a;
                if (holder.dinamicXView == null) {
                    degreeView(holder, vo, position, layoutInfo);
                    return;
                }
                holder.dinamicXView.setOnHierarchyChangeListener(this);
                holder.parent.addView(holder.dinamicXView);
                // Here the tag is the raw template JSON from the layout data, so its weexUrl comes
                // directly from there.
                holder.dinamicXView.setTag(R.id.message_vo_dinamicx_uidata, dinamicJson);
                //创建weex卡片
                createWeexService(info.a(), dinamicJson.getString("weexUrl"));
            }
            View oldCellRootView = null;
            // Whatever sits at index 0 is removed unless it is already a DXRootView, which clears
            // a degrade or placeholder view left by an earlier bind.
            if (holder.parent.getChildAt(0) != null) {
                oldCellRootView = holder.parent.getChildAt(0);
                if (!DXRootView.class.isInstance(oldCellRootView)) {
                    holder.parent.removeViewAt(0);
                }
            }
            JSONObject uiDataObject = WeexToDinamicXAdapter.getInstance().optuUiData(message, vo);
            p result;
            // Convert data stored in the message ext info by refreshMessageCard takes precedence
            // over the adapter's UI data.
            JSONObject dinamicxConvertData = getDinamicxConvertData(message);
            if (dinamicxConvertData != null) {
                result = engine.a(holder.dinamicXView, dinamicxConvertData);
            } else {
                result = engine.a(holder.dinamicXView, uiDataObject);
            }
            // Alignment runs before the render result is checked, so it also applies when the
            // render is then degraded.
            fixDXposition(holder.dinamicXView, message, vo);
            // A null result.a is treated as a failed render, and the log adds result.a() only when
            // result.b() is true. Otherwise the rendered view is tagged with the message and
            // position that sendClickEvent reads back through its runtime context, and the
            // onCreate event is sent.
            if (result.a == null) {
                MessageLog.e(TAG, "dinamicx render failed: " + (result.b() ? result.a().toString() : ""));
                degreeView(holder, vo, position, layoutInfo);
            } else {
                result.a.setTag(R.id.message_flow_vo_tag_id, vo);
                result.a.setTag(R.id.message_vo_position_tag, position);
                sendOnCreateEvent(mProps, holder.dinamicXView);
            }
        } catch (Throwable throwable) {
            // Any failure is logged and degraded, then rethrown, so the caller still sees it.
            MessageLog.e(TAG, throwable);
            degreeView(holder, vo, position, layoutInfo);
            throw throwable;
        }
    }

    /**
     * 点击事件，onCreate事件共用这个结构
     *
     * @param props
     * @param vo
     * @param args
     * @return
     */
    private JSONObject getParams(MessageFlowViewContract.Props props, MessageVO<Object> vo, Object[] args) {
        // Produces {props, MSG$Env, message, args}. "message" is omitted when originMessage is
        // null, and onCreate passes null args.
        JSONObject ret = new JSONObject();
        //props
        JSONObject propsObject = new JSONObject();
        propsObject.put("targetId", props.getTarget().getTargetId());
        propsObject.put("targetType", props.getTarget().getTargetType());
        propsObject.put("bizType", props.getBizType());
        propsObject.put("identifier", props.getIdentify());
        ret.put("props", propsObject);

        //MSG env
        ret.put("MSG$Env", getEnv(props, vo, (Message) vo.originMessage));

        //message
        if (vo.originMessage != null) {
            ret.put("message", MessageConverter2.convert((Message) vo.originMessage));
        }

        //点击事件
        ret.put("args", args);
        return ret;
    }

    /**
     * Returns an empty map when any input is null. The ccode is converted from the new format for
     * entity type "U" (private) or "G" (group) and kept as-is otherwise. "code" and "id" both hold
     * the message id, and the send and sender keys duplicate each other. bizType, targetType and
     * targetId are added only when the conversation identifier, and for the last two its target,
     * is present.
     */
    private Map<String, String> getEnv(MessageFlowViewContract.Props props, MessageVO vo, Message message) {
        Map<String, String> map = new HashMap<>();
        if (message == null || vo == null || props == null) {
            return map;
        }
        String ccode = ((Message) vo.originMessage).getConvCode().getCode();
        if ("U".equals(props.getEntityType())) {
            ccode = AmpUtil.new2OldPrivateCcode(ccode);
        } else if ("G".equals(props.getEntityType())) {
            ccode = AmpUtil.new2OldGroupCcode(ccode);
        }

        map.put("userId", props.getTarget().getTargetId());
        map.put("version", "3");
        map.put("code", message.getMsgCode().getMessageId());
        map.put("id", message.getMsgCode().getMessageId());
        map.put("templateId", String.valueOf(message.getMsgType()));
        map.put("ccode", ccode);
        map.put("sendId", message.getSender().getTargetId());
        map.put("sendNick", vo.senderName);
        map.put("senderId", ((Message) vo.originMessage).getSender().getTargetId());
        map.put("senderNick", vo.senderName);
        map.put("identifier", props.getIdentify());
        if (message.getConversationIdentifier() != null) {
            map.put("bizType", message.getConversationIdentifier().getBizType() + "");
            if (message.getConversationIdentifier().getTarget() != null) {
                map.put("targetType", message.getConversationIdentifier().getTarget().getTargetType());
                map.put("targetId", message.getConversationIdentifier().getTarget().getTargetId());
            }
        }

        return map;
    }

    /**
     * Builds message id plus client id, e.g. "m1" and "c1" give "m1c1". With args ["btn"] it
     * becomes "m1c1_btn", and a non-string first arg gives "m1c1_". Null args, as
     * sendOnCreateEvent passes, fail checkArgs and leave "m1c1".
     */
    private String getUniqueKey(MessageVO<Object> vo, Object[] args) {
        Message message = (Message) vo.originMessage;
        String key = message.getMsgCode().getMessageId() + message.getMsgCode().getClientId();
        if (checkArgs(args)) {
            key = key + "_" + (args[0] instanceof String ? ((String) args[0]) : "");
        }
        return key;
    }

    /**
     * Pairs the template JSON from the view tag with freshly computed UI data as {template, item},
     * the shape the card service receives on click and onCreate.
     */
    private JSONObject getData(MessageVO<Object> vo, JSONObject templteObject) {
        Message message = (Message) vo.originMessage;
        JSONObject uiDataObject = WeexToDinamicXAdapter.getInstance().optuUiData(message, vo);
        //重新组装
        JSONObject ret = new JSONObject();
        ret.put("template", templteObject);
        ret.put("item", uiDataObject);
        return ret;
    }

    /**
     * 根据布局和消息计算对应的 itemViewType
     */
    private int getItemType(Message message, MessageVO vo) {
        String key;
        String layoutId = templateSyncService.getLayout(vo.msgType);
        if (unitCenterService.onCheckUnitCenterCompatible(layoutId) == 4 && !TextUtils.isEmpty(layoutId)) {
            key = layoutId + vo.headType;
        } else {
            key = templateSyncService.getLayout(vo.msgType) + message.getMsgCode().getMessageId()
                    + message.getMsgCode().getClientId();
        }
        int viewType = layout2typeMap.get(key);
        return viewType;
    }

    /**
     * Clears ALIGN_PARENT_LEFT from the params before fixDXposition adds its own alignment rule.
     */
    private void resetLayoutParam(RelativeLayout.LayoutParams params) {
        //如果默认值被修改
        params.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
    }

    // 针对性处理头像居左，头像居右的情况
    private void fixDXposition(DXRootView dxRoot, Message message, MessageVO<Object> vo) {
        int viewType = getItemType(message, vo);
        if (leftHeadSet.contains(viewType)) {
            //居左
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) dxRoot.getLayoutParams();
            resetLayoutParam(params);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else if (rightHeadSet.contains(viewType)) {
            //居右
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) dxRoot.getLayoutParams();
            resetLayoutParam(params);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else {
            //居中
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) dxRoot.getLayoutParams();
            resetLayoutParam(params);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
        }
    }

    /**
     * Every view type is added to dinamicXViewTypeSet, even when layoutInfo is empty or
     * unresolvable; the template item is stored only when the layout and its template JSON are
     * found. The Weex script comes from the sync service by message type, and height may be null.
     */
    @Override
    public void handleItemViewType(MessageVO<Object> vo, @NonNull IComponentizedListItem.ItemViewTypeHelper itemViewTypeHelper, int viewType, String layoutInfo) {
        dinamicXViewTypeSet.add(viewType);
        if (!TextUtils.isEmpty(layoutInfo)) {
            JSONObject infoJson = JSON.parseObject(layoutInfo);
            UnitCenterLayoutInfoModel model = (UnitCenterLayoutInfoModel) unitCenterService.getUnitCenterLayoutInfoModel(infoJson.getString("nameSpace"), infoJson.getString("layoutId"));
            if (model == null || TextUtils.isEmpty(model.layoutData)) {
                return;
            }
            JSONObject layoutDataJson = JSON.parseObject(model.layoutData);
            //获取dinamic数据
            JSONObject dinamicJson;
            if (model.layoutType == 1) {
                dinamicJson = layoutDataJson.getJSONObject("dynamicXData");
            } else {
                dinamicJson = layoutDataJson.getJSONObject("layoutJson");
            }
            if (dinamicJson == null) {
                return;
            }
            TemplateItem info = new TemplateItem(dinamicJson.getString("name"), dinamicJson.getLong("version"), dinamicJson.getString("url"), templateSyncService.getWeexJs(vo.msgType), dinamicJson.getInteger("height"));
            dinamicXViewTypeMap.put(viewType, info);
        }
    }

    /**
     * 降级展示
     *
     * @param holder
     * @param vo
     * @param position
     * @param layoutInfo
     */
    private void degreeView(final UnitCenterMessageView.UnitCenterHolder holder, MessageVO<Object> vo, final int position, String layoutInfo) {
        if (holder.parent.getChildAt(0) != null) {
            holder.parent.removeViewAt(0);
        }
        TextView view = new TextView(mContext);
        view.setText(R.string.mp_get_degrade_text);
        view.setTag(R.id.message_flow_vo_tag_id, vo);
        view.setTag(R.id.message_vo_position_tag, position);
        holder.parent.addView(view);
    }

    private PageHelper pageHelper;
    private ITemplateSyncService templateSyncService;

    /**
     * 占位view
     *
     * @param holder
     * @param height
     */
    private void placeHolderView(final UnitCenterMessageView.UnitCenterHolder holder, int height) {
        if (holder.parent.getChildAt(0) != null) {
            holder.parent.removeViewAt(0);
        }
        LinearLayout view = new LinearLayout(mContext);
        //根据比例来算
        int retHeight = (int) (DisplayUtil.getScreenWidth() / 750.0F * height);
        int retWidth = (int) (DisplayUtil.getScreenWidth() / 750.0F * 488);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(retWidth, retHeight);
        view.setLayoutParams(params);
        int color = Color.parseColor("#F4F4F4");
        view.setBackgroundColor(color);
        holder.parent.addView(view);
    }

    /**
     * Skips empty identity or URL and creates at most one Weex component per identity. The
     * identity is recorded before assembly, so a second call during setup returns early.
     * messageFlow must be an AbsComponentGroup for the cast to hold. The handler returns false, so
     * the render-fail event is not consumed here.
     */
    private void createWeexService(final String identity, final String wxUrl) {
        if (TextUtils.isEmpty(identity) || TextUtils.isEmpty(wxUrl)) {
            MessageLog.e(TAG, "createWeexService params identity: " + identity + " url: " + wxUrl);
            return;
        }
        if (weexCreatedSet.contains(identity)) {
            return;
        }
        weexCreatedSet.add(identity);
        WeexComponent component = new WeexComponent();
        WeexContract.WeexProps props = new WeexContract.WeexProps(mProps.getOpenContext(), mProps.getParentView());
        WeexVO weexVO = new WeexVO();
        weexVO.wxUrl = wxUrl;
        props.setWeexVO(weexVO);
        props.setCacheTime(Integer.MAX_VALUE);
        ((AbsComponentGroup) messageFlow).assembleComponent(component, props);
        component.registerEventHandler("Dinamicx_Weex", new IEventHandler() {
            @Override
            public boolean handleEvent(BubbleEvent<?> event) {
                if ("event.base.weex.renderFail".equals(event.name)) {
                    weexCreatedSet.remove(identity);
                    MessageLog.e(TAG, "weexComponent render weex failed");
                }
                return false;
            }
        });
    }

    /**
     * Used when a callback asks for a new card: the identity is name and version joined by "_",
     * e.g. "card" and "3" give "card_3". Without a "template" object nothing is created.
     */
    private void createWeexService(JSONObject data) {
        if (data == null) {
            return;
        }
        JSONObject templateJSON = data.getJSONObject("template");
        if (templateJSON != null) {
            String name = templateJSON.getString("name");
            String version = templateJSON.getString("version");
            String weexUrl = templateJSON.getString("weexUrl");
            createWeexService(name + "_" + version, weexUrl);
        }
    }

    /**
     * Registers three things: a notification listener that posts notifyAllRangeChanged to the UI
     * thread when a notification lists templates, and handlers for the "mpTap" and "mpLTap" event
     * keys, sent as "click" and "longClick".
     */
    private void initEngine() {
        engine.a(new DXNotificationListener() {
            @Override
            public void onNotificationListener(DXNotification notificationEvent) {
                if (notificationEvent != null && notificationEvent.templates != null && notificationEvent.templates.size() > 0) {
                    UIHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            messageFlow.notifyAllRangeChanged();
                        }
                    });
                }
            }
        });
        engine.a(ConfigKeyUtil.getEventKey("mpTap"), new b() {
            @Override
            public void handleEvent(BaseValue componentEvent, Object[] args, q runtimeContext) {
                sendClickEvent("click", componentEvent, args, runtimeContext);
            }
        });
        engine.a(ConfigKeyUtil.getEventKey("mpLTap"), new b() {
            @Override
            public void handleEvent(BaseValue componentEvent, Object[] args, q runtimeContext) {
                sendClickEvent("longClick", componentEvent, args, runtimeContext);
            }
        });
    }

    /**
     * args must be non-empty; args[0] feeds the unique key and args[1], when a non-empty string,
     * is an action id. A FlaggedValue yields a "checkBox" event and a SwitchEvent yields a
     * "switch" event, each with an on/off status; other events send an empty event object. The
     * position tag must be present on the runtime context's view, or unboxing it fails.
     */
    private void sendClickEvent(final String name, BaseValue componentEvent, final Object[] args, final q runtimeContext) {
        if (!checkArgs(args)) {
            return;
        }
        JSONObject eventParams = new JSONObject();
        if (componentEvent instanceof FlaggedValue) {
            FlaggedValue event = (FlaggedValue) componentEvent;
            eventParams.put("eventType", "checkBox");
            JSONObject eventValue = new JSONObject();
            eventValue.put("status", event.getEnabled() ? "on" : "off");
            eventParams.put("eventValue", eventValue);
        } else if (componentEvent instanceof SwitchEvent) {
            SwitchEvent event = (SwitchEvent) componentEvent;
            eventParams.put("eventType", "switch");
            JSONObject eventValue = new JSONObject();
            eventValue.put("status", event.isChecked() ? "on" : "off");
            eventParams.put("eventValue", eventValue);
        }
        final MessageVO vo = (MessageVO) runtimeContext.o().getTag(R.id.message_flow_vo_tag_id);
        JSONObject dinamicTemplate = (JSONObject) runtimeContext.o().getTag(R.id.message_vo_dinamicx_uidata);
        final int position = (Integer) runtimeContext.o().getTag(R.id.message_vo_position_tag);
        JSONObject eventData = getParams(mProps, vo, args);
        eventData.put("event", eventParams);
        // Without a Weex URL the card service is bypassed and the action id in args[1], if any,
        // runs directly; with one, the service's callback decides what happens.
        if (!hasWeexService(dinamicTemplate)) {
            //没有weex服务
            if (args.length >= 2 && args[1] instanceof String) {
                String wxId = (String) args[1];
                if (!TextUtils.isEmpty(wxId)) {
                    openWangX(Arrays.asList(wxId), runtimeContext.o());
                }
            }
            return;
        }
        if (name.equals("click")) {
            service.onClick(eventData, getData(vo, dinamicTemplate), getUniqueKey(vo, args), new WeexCallback() {
                @Override
                public void onData(JSONObject data, boolean refresh, boolean openNewCard) {
                    clickEventCallBack(vo, position, args, runtimeContext.o(), data, refresh, openNewCard);
                }
            });
        } else {
            //长按
            service.onLongClick(eventData, getData(vo, dinamicTemplate), getUniqueKey(vo, args), new WeexCallback() {
                @Override
                public void onData(JSONObject data, boolean refresh, boolean openNewCard) {
                    clickEventCallBack(vo, position, args, runtimeContext.o(), data, refresh, openNewCard);
                }
            });
        }
    }

    /**
     * Results are applied in priority order: opening a new card, then a refresh, then running the
     * action id from args[1].
     */
    private void clickEventCallBack(MessageVO<Object> vo, int position, Object[] args, View view, JSONObject data, boolean refresh, boolean openNewCard) {
        if (isDestroyed) {
            return;
        }
        if (openNewCard) {
            createWeexService(data);
        } else if (refresh) {
            refreshMessageCard(vo, data, position);
        } else if (args.length >= 2 && args[1] instanceof String) {
            String wxId = (String) args[1];
            if (!TextUtils.isEmpty(wxId)) {
                openWangX(Arrays.asList(wxId), view);
            }
        }
    }

    /**
     * The message key is marked before the Weex check, so a card without a Weex URL is never
     * checked again for this message. The service call runs on a background task, and its results
     * go through the same new-card and refresh paths as clicks, minus the action fallback.
     */
    private void sendOnCreateEvent(final MessageFlowViewContract.Props props, final DXRootView rootView) {
        final MessageVO messageVO = (MessageVO) rootView.getTag(R.id.message_flow_vo_tag_id);
        Message message = (Message) messageVO.originMessage;
        String key = message.getMsgCode().getMessageId() + message.getMsgCode().getClientId();
        if (cardOnCreatedSet.contains(key)) {
            return;
        }
        cardOnCreatedSet.add(key);
        final JSONObject dinamicTemplate = (JSONObject) rootView.getTag(R.id.message_vo_dinamicx_uidata);
        if (!hasWeexService(dinamicTemplate)) {
            return;
        }
        Coordinator.doBackGroundTask(new BaseRunnable() {
            @Override
            public void execute() {
                final int position = (Integer) rootView.getTag(R.id.message_vo_position_tag);
                JSONObject eventData = getParams(props, messageVO, null);
                service.onCreate(eventData, getData(messageVO, dinamicTemplate), getUniqueKey(messageVO, null), new WeexCallback() {
                    @Override
                    public void onData(JSONObject data, boolean refresh, boolean newCard) {
                        if (isDestroyed) {
                            return;
                        }
                        if (newCard) {
                            createWeexService(data);
                        } else if (refresh) {
                            refreshMessageCard(messageVO, data, position);
                        }
                    }
                });
            }
        });
    }

    /**
     * Acts only when "data" is present and "saveDataToDB" is the string "true". Convert data goes
     * into the message ext info, where getDinamicxConvertData finds it on the next bind; otherwise
     * the item JSON replaces the message data. Then one row at position is marked changed so it
     * rebinds.
     */
    private void refreshMessageCard(MessageVO<Object> vo, JSONObject data, int position) {
        if (data == null || data.getJSONObject("data") == null) {
            return;
        }
        if ("true".equals(data.getString("saveDataToDB"))) {
            JSONObject dataJSON = data.getJSONObject("data");
            JSONObject itemJSON = dataJSON.getJSONObject("item");
            JSONObject dinamicxConvertData = dataJSON.getJSONObject("dinamicxConvertData");

            if (dinamicxConvertData != null) {
                //如果有dinamicx 转换属性，替换
                Message message = (Message) vo.originMessage;
                message.getExtInfo().put("dinamicxConvertData", dinamicxConvertData);
            } else {
                Message message = (Message) vo.originMessage;
                message.setMsgData(JSON.toJSONString(itemJSON));
            }
            messageFlow.notifyItemRangeChanged(position, 1, null);
        }
    }

    /**
     * Null or empty args return false; the log line is written only in debug builds.
     */
    private boolean checkArgs(Object[] args) {
        if (args == null || args.length <= 0) {
            if (Env.isDebug()) {
                LocalLog.e(TAG, "点击事件参数错误，需要id");
            }
            return false;
        }
        return true;
    }

    /**
     * True only when the template JSON has a non-empty weexUrl.
     */
    private boolean hasWeexService(JSONObject data) {
        if (data == null || TextUtils.isEmpty(data.getString("weexUrl"))) {
            return false;
        }
        return true;
    }

    /**
     * The callback's three methods have empty bodies, so outcomes are not passed back to the card.
     */
    private void openWangX(List<String> actionIds, View view) {
        wangXServive.callActions(mContext, actionIds, mProps.getIdentify(), view, null, new IDynamicCardService.IActionCallback() {
            @Override
            public void onSuccess(Map<String, Object> map) {

            }

            @Override
            public void onSuccessResultIntent(int resultCode, Intent resultIntent) {

            }

            @Override
            public void onError(int errorCode, String errorMsg) {

            }
        });
    }

    /**
     * Walks the view tree depth-first. Each TUrlImageView it finds gets sizing from layout params
     * enabled and this handler set as its URL inspector, so inspectFinalUrl adds https to
     * protocol-relative URLs.
     */
    private void hackTURLImageView(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0, size = viewGroup.getChildCount(); i < size; ++i) {
                hackTURLImageView(viewGroup.getChildAt(i));
            }
        } else if (view instanceof TUrlImageView) {
            //处理图片尺寸
            ((TUrlImageView) view).enableSizeInLayoutParams(true);
            ((TUrlImageView) view).setFinalUrlInspector(this);
        }
    }

    /**
     * The hackDX tag makes the empty-data render happen only once per root view, even when a
     * holder's root passes through here again.
     */
    private void hackDXRootView(DXRootView rootView) {
        if (rootView == null) {
            return;
        }
        if (rootView.getTag(R.id.hackDX) != null) {
            return;
        }
        //首次使用前先用空数据渲染一次，并打上标记避免重复
        engine.a(rootView, new JSONObject());
        rootView.setTag(R.id.hackDX, new Object());
    }

    /**
     * The first argument is the parent, here the root view, so each addition re-walks the whole
     * root tree rather than only the new child.
     */
    @Override
    public void onChildViewAdded(View view, View view1) {
        hackTURLImageView(view);
    }

    @Override
    public void onChildViewRemoved(View view, View view1) {

    }

    /**
     * Returns the JSONObject that refreshMessageCard stored, or null when the message, its ext
     * info or the key is absent.
     */
    private JSONObject getDinamicxConvertData(Message message) {
        if (message != null) {
            Map<String, Object> extInfo = message.getExtInfo();
            if (extInfo != null && extInfo.containsKey("dinamicxConvertData")) {
                return (JSONObject) extInfo.get("dinamicxConvertData");
            }
        }
        return null;
    }
}
