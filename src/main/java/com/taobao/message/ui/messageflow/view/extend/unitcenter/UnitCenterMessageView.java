/*
 * Renders unit-center template messages as items of a message-flow RecyclerView, building each
 * item as a weex, DinamicX, native or layout-info view according to the code the unit center
 * service returns for the message's template. getItemViewType builds a key from the template
 * layout JSON and message ids, allocates a view type for each new key and records in centerSet,
 * leftHeadSet or rightHeadSet where that type is placed. onCreateViewHolder and
 * onBindContentHolder then read those sets to pick the head layout and the alignment.
 * componentWillMount must run before the other calls because it fetches the services, registers
 * listeners and reads screen metrics; componentWillUnmount unregisters them and clears the caches.
 * Template syncs and view callbacks all post a full refresh of the message flow.
 */
package com.taobao.message.ui.messageflow.view.extend.unitcenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.dinamicx.DXRootView;
import com.taobao.homeai.R;
import com.taobao.message.container.annotation.annotaion.ExportComponent;
import com.taobao.message.container.common.component.componentizedlist.IComponentizedListItem;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.mvp.BaseReactPresenter;
import com.taobao.message.container.common.mvp.BaseReactView;
import com.taobao.message.container.common.mvp.BaseState;
import com.taobao.message.extmodel.message.MessageExtUtil;
import com.taobao.message.kit.core.DelayInitContainer;
import com.taobao.message.kit.util.AmpUtil;
import com.taobao.message.kit.util.MD5Util;
import com.taobao.message.kit.util.UIHandler;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.ui.chatinput.extend.expand.DensityUtil;
import com.taobao.message.ui.messageflow.base.MessageFlowViewContract;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.ui.messageflow.view.MessageViewHolder;
import com.taobao.message.ui.messageflow.view.extend.base.BizMessageView;
import com.taobao.message.ui.messageflow.view.extend.unitcenter.handler.DinamicXHandler;
import com.taobao.message.ui.messageflow.view.extend.unitcenter.handler.WeexToDinamicXAdapter;
import com.taobao.message.uibiz.service.dynamiccard.IDynamicCardService;
import com.taobao.message.uibiz.service.templatesync.ITemplateSyncService;
import com.taobao.message.uibiz.service.unitcenter.IUnitCenterService;
import com.taobao.message.uibiz.service.unitcenter.lisenter.IUnitCenterClickLisenter;
import com.taobao.message.uibiz.service.unitcenter.lisenter.IUnitCenterNameLisenter;
import com.taobao.message.uibiz.service.unitcenter.lisenter.IUnitCenterViewLisenter;
import com.taobao.message.uibiz.service.unitcenter.model.UnitCenterParams;
import com.taobao.unit.center.data.UnitCenterTemplateData;
import com.taobao.unit.center.mtop.UnitCenterLayoutInfoModel;
import com.taobao.wangxin.inflater.data.bean.Template;
import com.taobao.wangxin.inflater.flex.view.box.RoundedRelativeLayout;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Exported under NAME with preload and register set; the class implements the long-press,
 * template-sync and unit-center listener interfaces so it can pass itself as the listener in each
 * of those places.
 */
@ExportComponent(
        name = UnitCenterMessageView.NAME,
        preload = true,
        register = true
)
public class UnitCenterMessageView extends BizMessageView<Object, UnitCenterMessageView.UnitCenterHolder> implements LongClickListenRelativeLayout.OnLongPressListener, ITemplateSyncService.ISyncLisenter, IUnitCenterClickLisenter, IUnitCenterNameLisenter, IUnitCenterViewLisenter {

    /**
     * When this static hook is non-null, every method forwards its arguments to it under a
     * method-signature string and returns that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Serves both as the exported component name and as the value returned by getName.
     */
    public final static String NAME = "component.message.flowItem.unitcenter";

    private static final String TAG = "UnitCenterMessageView";
    /**
     * Taken from props.getIdentify() at mount and copied into the weex environment map under
     * "identifier".
     */
    private String identifier;
    /**
     * Context from the open context, used for the unit-center params, the dp conversion, the
     * rounded wrapper and the degrade layout.
     */
    private Activity activity;
    /**
     * Its string form is the key sent to the unit center service in every params object and in
     * onDestroyUnitCenter.
     */
    private int cvsType;
    /**
     * Maps an item key to its allocated view type; filled only by getItemViewType and shared with
     * dinamicXHandler, which receives the same instance at mount.
     */
    private final Map<String, Integer> layout2typeMap = new HashMap<>();
    /**
     * Holds view types shown centered: types whose template JSON is empty or whose layout style is
     * "card".
     */
    private final Set<Integer> centerSet = new HashSet<>();
    /**
     * Holds view types of "bubble" templates on received messages, shown with the left head and
     * aligned left.
     */
    private final Set<Integer> leftHeadSet = new HashSet<>();
    /**
     * Holds view types of "bubble" templates on sent messages, shown with the right head and
     * aligned right.
     */
    private final Set<Integer> rightHeadSet = new HashSet<>();
    /**
     * "U" or "G" selects which conversation-code conversion parseMsgData applies; any other value
     * leaves the code unchanged.
     */
    private String entityType;
    /**
     * Supplies the layout JSON for a message type and the layout style; this view registers as its
     * sync listener at mount.
     */
    private ITemplateSyncService templateSyncService;
    /**
     * Obtained with the identifier and data source, and used only to run flex-template actions in
     * onClickEvent.
     */
    private IDynamicCardService dynamicCardService;
    /**
     * Only componentWillUnmount checks this for null; binding and view-type lookup call it
     * directly.
     */
    private IUnitCenterService unitCenterService;
    /**
     * Set to the data source at mount; the locals named type in onBindContentHolder and
     * getItemViewType are view types and hide this field.
     */
    private String type;

    /**
     * Corner radius in pixels for the wrapper around weex views, set to 12 dp at mount.
     */
    private float radius = 0;
    /**
     * Screen metrics of the default display; widthPixels drives both wxScale and the weex view
     * widths.
     */
    private DisplayMetrics mDisplayMetrics;
    @SuppressLint("NewApi")
    private LruCache<String, String> md5Cache = new LruCache<>(60);

    @SuppressLint("NewApi")
    private LruCache<String,View> viewCache = new LruCache<>(60);

    /**
     * Handles DinamicX (code 4) creation, binding and view-type setup when the adapter enables
     * DinamicX.
     */
    private DinamicXHandler dinamicXHandler = new DinamicXHandler();

    /**
     * Requires a prior componentWillMount, since templateSyncService is used without a null check.
     * Drops both caches so no views or digests outlive the component, then removes every listener
     * this view registered.
     */
    @SuppressLint("NewApi")
    @Override
    public void componentWillUnmount() {
        // Hot-patch hook check, repeated at the top of each method in the same way.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("componentWillUnmount.()V", new Object[]{this});
            return;
        }
        super.componentWillUnmount();
        viewCache.evictAll();
        md5Cache.evictAll();
        templateSyncService.removeSyncLisenter(this);
        if (unitCenterService != null){
            // Uses the same cvsType key that bound views were created under, so the service can
            // release them.
            unitCenterService.onDestroyUnitCenter(String.valueOf(cvsType));
            unitCenterService.removeIUnitCenteNameLisenter(this);
            unitCenterService.removeUnitCenterViewLisenter(this);
            unitCenterService.removeUnitCenterClickLisenter(this);
        }
        dinamicXHandler.componentWillUnmount();
    }

    /**
     * Reads everything the later calls depend on; getItemViewType and onBindContentHolder
     * dereference the services and metrics set here.
     */
    @Override
    public void componentWillMount(MessageFlowViewContract.Props props) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("componentWillMount.(Lcom/taobao/message/ui/messageflow/base/MessageFlowViewContract$Props;)V", new Object[]{this, props});
            return;
        }
        super.componentWillMount(props);
        identifier = props.getIdentify();
        type = props.getDataSource();
        activity = props.getOpenContext().getContext();
        cvsType = props.getCvsType();
        entityType = props.getEntityType();
        // The sync service is fetched without a check, so later calls assume it exists.
        templateSyncService = DelayInitContainer.getInstance().get(ITemplateSyncService.class);
        templateSyncService.addSyncLisenter(this);
        dynamicCardService = DelayInitContainer.getInstance().get(IDynamicCardService.class,props.getIdentify(),props.getDataSource());
        unitCenterService = DelayInitContainer.getInstance().get(IUnitCenterService.class);
        // 12 dp converted to pixels for the current screen density.
        radius = DensityUtil.dip2px(activity, 12);
        // widthPixels read here feeds wxScale; a 1080-pixel-wide screen gives a scale of 1080 /
        // 750 = 1.44.
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        mDisplayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(mDisplayMetrics);

        // Passes the same sets and map instances, so view types the DinamicX handler assigns are
        // seen by this class and the reverse.
        dinamicXHandler.componentWillMount(this,props,messageFlow,unitCenterService,templateSyncService,centerSet,leftHeadSet,rightHeadSet,layout2typeMap);

    }


    /**
     * The view type chooses the wrapper's head type, the content holder is inflated into the
     * wrapper's content area, and long presses on it are routed to onLongPress.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (RecyclerView.ViewHolder) ipChange.ipc$dispatch("onCreateViewHolder.(Landroid/view/ViewGroup;I)Landroid/support/v7/widget/RecyclerView$ViewHolder;", new Object[]{this, parent, new Integer(viewType)});
        }
        // 0: centered, 1: left head, 2: right head
        int headType = 0;
        // A type found in neither head set, whether centered or never classified, keeps head type
        // 0.
        if (leftHeadSet.contains(viewType)) {
            headType = 1;
        } else if (rightHeadSet.contains(viewType)) {
            headType = 2;
        }
        MessageViewHolder holder =
                wrapViewHolderHelper.onCreateViewHolder(parent.getContext(), parent, headType);
        UnitCenterHolder unitCenterHolder = onCreateContentHolder(holder.tvContent, viewType);
        // onLongPress later reads the message and position tags that onBindContentHolder puts on
        // this same layout.
        unitCenterHolder.parent.setOnLongPressListener(this);
        holder.setContent(unitCenterHolder);
        return holder;
    }

    /**
     * Inflates the unit layout against the parent without attaching it; the holder constructor
     * casts the root, so the layout's root must be a LongClickListenRelativeLayout.
     */
    @Override
    public UnitCenterHolder onCreateContentHolder(RelativeLayout parent, int viewType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (UnitCenterHolder) ipChange.ipc$dispatch("onCreateContentHolder.(Landroid/widget/RelativeLayout;I)Lcom/taobao/message/ui/messageflow/view/extend/unitcenter/UnitCenterMessageView$UnitCenterHolder;", new Object[]{this, parent, new Integer(viewType)});
        }
        ViewGroup layout = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.mp_chat_item_msg_unit, parent,false);
        UnitCenterHolder unitCenterHolder = new UnitCenterHolder(layout);
        // The DinamicX handler prepares the holder only when the adapter enables DinamicX,
        // matching the code-4 branch in binding.
        if(WeexToDinamicXAdapter.getInstance().isEnableDinamicX()){
            dinamicXHandler.onCreateContentHolder(unitCenterHolder,viewType);
        }
        return unitCenterHolder;
    }

    /**
     * The compatibility code for the message's template picks the branch: 1 weex, 4 DinamicX when
     * enabled, 2 cached native, 3 layout-info, any other a plain service view. A null view from
     * the service shows the degrade layout. Each branch fills the same params object, and tags for
     * long press are set at the end.
     */
    @SuppressLint("NewApi")
    @Override
    public void onBindContentHolder(UnitCenterHolder holder, MessageVO<Object> thisData, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onBindContentHolder.(Lcom/taobao/message/ui/messageflow/view/extend/unitcenter/UnitCenterMessageView$UnitCenterHolder;Lcom/taobao/message/ui/messageflow/data/MessageVO;I)V", new Object[]{this, holder, thisData, new Integer(position)});
            return;
        }
        // originMessage is assumed to be a Message.
        Message message = (Message) thisData.originMessage;
        String templateDataJson = templateSyncService.getLayout(thisData.msgType);
        int code = unitCenterService.onCheckUnitCenterCompatible(templateDataJson);
        UnitCenterParams dataParams = new UnitCenterParams();
        dataParams.context = activity;
        dataParams.key = String.valueOf(cvsType);
        dataParams.msgData = message;
        dataParams.jsonMsgData = message.getMsgData();
        dataParams.templateData = templateDataJson;
        dataParams.viewLisenter = this;
        dataParams.clickLisenter = this;
        // Converts 750-unit design values to pixels; at 1080 pixels wide the scale is 1.44.
        dataParams.wxScale = mDisplayMetrics.widthPixels / 750f;

        // Built the same way as the per-message key in getItemViewType, so it finds the type
        // assigned there; with layout "L", message id "m1" and client id "c1" the key is "Lm1c1".
        // A missing key yields null, which matches no set and so centers the view.
        String key = templateDataJson + message.getMsgCode().getMessageId() + message.getMsgCode().getClientId();
        Integer type = layout2typeMap.get(key);

        // 1: weex template
        if (code == 1) {
            // Defaults stay in force when message data is empty: an empty URL and height 0.
            String tplUrl = "";
            String tplData = "";
            int height = 0;
            if(!TextUtils.isEmpty(message.getMsgData())){
                JSONObject jsonObject = JSONObject.parseObject(message.getMsgData());
                if(jsonObject.containsKey("wxTplUrl")){
                    tplUrl = jsonObject.getString("wxTplUrl");
                }
                if(jsonObject.containsKey("wxData")){
                    // The weex data is enriched with the message environment before it is sent.
                    tplData = parseMsgData(jsonObject.getString("wxData"), thisData);
                }
                if(jsonObject.containsKey("wxOpt")){
                    JSONObject wxOpt = jsonObject.getJSONObject("wxOpt");
                    if(wxOpt!=null && wxOpt.containsKey("height")){
                        // The height is given in 750 units; a height of 200 at scale 1.44 becomes
                        // 288 pixels.
                        height = (int) (wxOpt.getInteger("height") * dataParams.wxScale);
                    }
                }
            }
            dataParams.wxURL = tplUrl;
            dataParams.wxData = tplData;
            // Bubble items get a narrower width than cards; on a 1080-pixel screen that is 702
            // pixels against 1010.
            if (leftHeadSet.contains(type) || rightHeadSet.contains(type)) {
                dataParams.wxWidth = (int) (mDisplayMetrics.widthPixels * 0.65066665F);
            } else {
                dataParams.wxWidth = (int) (mDisplayMetrics.widthPixels * 0.936F);
            }
            dataParams.wxHeight = height;

            UnitCenterParams params = null;
            // The holder's earlier weex view carries the params it was built with as its tag,
            // which is how a rebound holder recognizes what it already shows.
            if (holder.wxView != null && holder.wxView.getTag() != null && holder.wxView.getTag() instanceof UnitCenterParams) {
                params = (UnitCenterParams)holder.wxView.getTag();
            }
            View view = null;
            if (params != null){
                // The same template URL keeps the existing view and only refreshes it with the new
                // data and the earlier domain model; a different URL asks the service for a new
                // view.
                if (params.wxURL.equals(dataParams.wxURL)){
                    view = holder.wxView;
                    unitCenterService.onUnitCenterRefreshWeexView(dataParams,params.zyDomainModel);
                } else {
                    view = unitCenterService.onUnitCenterWeexView(dataParams);
                }
            } else {
                view = unitCenterService.onUnitCenterWeexView(dataParams);
            }

            // Clearing wxView after showing the degrade layout makes the next bind treat the
            // holder as new.
            if (view == null) {
                view = degreeView();
                holder.parent.removeAllViews();
                holder.wxView = null;
                holder.parent.addView(view);
            } else {
                // Wrapping and attaching happen only while the holder has no weex view yet; a
                // holder that already has one keeps its existing wrapper in the parent.
                if (holder.wxView == null){
                    view.setTag(dataParams);
                    holder.wxView = view;
                    //圆角视图
                    RelativeLayout.LayoutParams params1 = null;
                    RoundedRelativeLayout roundedLayout = new RoundedRelativeLayout(activity);
                    roundedLayout.setRadius(radius);
                    roundedLayout.addView(view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    // ViewGroups skip their own drawing by default; this turns that off for the
                    // rounded wrapper.
                    roundedLayout.setWillNotDraw(false);
                    //showWxParams 宽高
                    ViewGroup.LayoutParams showWxParams = new ViewGroup.LayoutParams(dataParams.wxWidth, dataParams.wxHeight);
                    // The view is sized to the computed weex width and height and aligned left,
                    // right or centered by the set holding the view type.
                    if (leftHeadSet.contains(type)) {
                        params1 = new RelativeLayout.LayoutParams(showWxParams.width, showWxParams.height);
                        params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                        holder.parent.addView(roundedLayout, params1);
                    } else if (rightHeadSet.contains(type)) {
                        params1 = new RelativeLayout.LayoutParams(showWxParams.width, showWxParams.height);
                        params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                        holder.parent.addView(roundedLayout, params1);
                    } else {
                        params1 = new RelativeLayout.LayoutParams(showWxParams.width, showWxParams.height);
                        params1.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                        holder.parent.addView(roundedLayout, params1);
                    }
                }
            }
        } else if (code == 4 && WeexToDinamicXAdapter.getInstance().isEnableDinamicX()) {
            // 4: DinamicX template
            dinamicXHandler.onBindContentHolder(holder,thisData,position,templateDataJson);
        } else{

            UnitCenterParams params = null;
            String md5Key = "";
            View view = null;
            // 2: native view, cached by message key
            if (code == 2){
                // Keys the cache by message data and ids rather than by template.
                md5Key = fastKey((Message)thisData.originMessage);
                // A cached view for this key is detached from whatever parent it has; the service
                // is still asked for a view, which then replaces the cache entry.
                View cachedView = viewCache.get(md5Key);
                if (cachedView != null) {
                    ViewParent parent = cachedView.getParent();
                    // A ViewParent need not be a ViewGroup, so removal is attempted only when it
                    // is one.
                    if (parent != null && ViewGroup.class.isInstance(parent)) {
                        ((ViewGroup)parent).removeView(cachedView);
                    }
                }
                view = unitCenterService.onUnitCenterView(dataParams);
            } else if (code == 3){
                // 3: layout described by the unit center layout info
                dataParams.wxData = dataParams.jsonMsgData;
                // The template JSON carries the namespace and layout id used to look up the stored
                // layout info.
                UnitCenterTemplateData data = JSONObject.parseObject(templateDataJson, UnitCenterTemplateData.class);
                UnitCenterLayoutInfoModel infoModel = (UnitCenterLayoutInfoModel) unitCenterService.getUnitCenterLayoutInfoModel(data.nameSpace, data.layoutId);
                // The layout info may be missing or empty, in which case the URL and height are
                // left unset.
                if (infoModel != null && !TextUtils.isEmpty(infoModel.layoutData)){
                    JSONObject jbLayout = JSONObject.parseObject(infoModel.layoutData);
                    if (jbLayout != null){
                        if (jbLayout.containsKey("tplUrl")){
                            dataParams.wxURL = jbLayout.getString("tplUrl");
                        }
                        if (jbLayout.containsKey("height")){
                            dataParams.wxHeight = (int)(jbLayout.getInteger("height") * dataParams.wxScale);
                        }
                    }
                }
                // Reuse follows the weex branch, except that a view with an unchanged URL is
                // refreshed only when its data changed.
                if (holder.wxView != null && holder.wxView.getTag() != null && holder.wxView.getTag() instanceof UnitCenterParams) {
                    params = (UnitCenterParams)holder.wxView.getTag();
                }
                if (params != null){
                    if (params.wxURL.equals(dataParams.wxURL)){
                        view = holder.wxView;
                        if (!params.wxData.equals(dataParams.wxData)){
                            unitCenterService.onUnitCenterRefreshWeexView(dataParams,params.zyDomainModel);
                        }
                    } else {
                        view = unitCenterService.onUnitCenterView(dataParams);
                    }
                } else {
                    view = unitCenterService.onUnitCenterView(dataParams);
                }

            } else {
                // Any other code goes straight to the service for a view.
                view = unitCenterService.onUnitCenterView(dataParams);
            }

            if (view == null) {
                view = degreeView();
                holder.parent.removeAllViews();
                holder.parent.addView(view);
            } else {

                // Code 2 views go into the cache; code 3 views are tagged and kept as wxView only
                // on the holder's first bind.
                if (code == 2){
                    viewCache.put(md5Key,view);
                } else if (code == 3){
                    if (holder.wxView == null){
                        view.setTag(dataParams);
                        holder.wxView = view;
                    }
                }

                // The service view's own layout params supply the width and height; without them
                // the view is added with default params.
                ViewGroup.LayoutParams p = view.getLayoutParams();

                // The parent is cleared first, so it holds only the newly bound view.
                holder.parent.removeAllViews();
                if (p == null){
                    holder.parent.addView(view);
                } else {
                    RelativeLayout.LayoutParams params1 = null;
                    // Alignment follows the same set test as the weex branch.
                    if (leftHeadSet.contains(type)) {
                        params1 = new RelativeLayout.LayoutParams(p.width, p.height);
                        params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                        holder.parent.addView(view, params1);
                    } else if (rightHeadSet.contains(type)) {
                        params1 = new RelativeLayout.LayoutParams(p.width, p.height);
                        params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                        holder.parent.addView(view, params1);
                    } else {
                        params1 = new RelativeLayout.LayoutParams(p.width, p.height);
                        params1.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                        holder.parent.addView(view, params1);
                    }
                }
            }
        }

        // itemView is the same layout as holder.parent, which carries the long-press listener, so
        // onLongPress reads the message and position from it.
        holder.itemView.setTag(R.id.message_flow_vo_tag_id, thisData);
        holder.itemView.setTag(R.id.message_vo_position_tag, position);
    }

    /**
     *  WeexView setWidth{for left and right ui design}
     * @param holder
     * @param position
     */
    private void getParentWidth(UnitCenterHolder holder,int position){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("getParentWidth.(Lcom/taobao/message/ui/messageflow/view/extend/unitcenter/UnitCenterMessageView$UnitCenterHolder;I)V", new Object[]{this, holder, new Integer(position)});
            return;
        }
        // Without layout params there is nothing to adjust.
        if(holder.itemView.getLayoutParams() == null){
            return ;
        }
        // The sets hold view types, so the int passed as position is matched as a view type: a
        // bubble type gets WRAP_CONTENT width, any other MATCH_PARENT.
        if((leftHeadSet.contains(position)||rightHeadSet.contains(position))) {
            holder.itemView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }else {
            holder.itemView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }



    /**
     * Builds the fallback item with the degrade tip text, used whenever the service returns no
     * view.
     */
    private View degreeView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("degreeView.()Landroid/view/View;", new Object[]{this});
        }
        // Inflated with no root, so the view has no layout params and takes the defaults of
        // whichever parent it is added to.
        ViewGroup layout =
                (ViewGroup)LayoutInflater.from(activity).inflate(R.layout.mp_chat_item_msg_degrade, null,
                        false);
        TextView text = (TextView)layout.findViewById(R.id.degrade_text);
        text.setText(R.string.alimp_text_degrade_tip);
        return layout;
    }

    /**
     * Builds the weex data JSON, adding the message environment under "MSG$Env".
     * @param wxData
     * @param messageVO
     * @return
     */
    private String parseMsgData(String wxData,MessageVO<Object> messageVO){
        // Empty data, or JSON that is not an object (for example "[1,2]", which parses to an
        // array), falls back to an empty map.
        Map<String, Object> wxDataMap = null;
        if (!TextUtils.isEmpty(wxData)) {
            Object map = JSON.parse(wxData);
            if (!(map instanceof Map)) {
                wxDataMap = null;
            }else{
                wxDataMap = (Map<String, Object>) map;
            }
        }

        if (wxDataMap == null) {
            wxDataMap = new HashMap<>();
        }
        // The conversation code is converted to the older private or group format when entityType
        // is "U" or "G".
        String msgCode = ((Message) messageVO.originMessage).getConvCode().getCode();
        if ("U".equals(entityType)) {
            msgCode = AmpUtil.new2OldPrivateCcode(msgCode);
        } else if ("G".equals(entityType)) {
            msgCode = AmpUtil.new2OldGroupCcode(msgCode);
        }
        // The message id fills both "code" and "id", and the sender id fills both "sendId" and
        // "senderId", with "version" fixed at 3.
        Map<String, Object> pageTypeMap = new HashMap<>();
        pageTypeMap.put("userId", getProps().getTarget().getTargetId());
        pageTypeMap.put("version", 3);
        pageTypeMap.put("code", ((Message) messageVO.originMessage).getMsgCode().getMessageId());
        pageTypeMap.put("id", ((Message) messageVO.originMessage).getMsgCode().getMessageId());
        pageTypeMap.put("templateId", String.valueOf(((Message) messageVO.originMessage).getMsgType()));
        pageTypeMap.put("ccode", msgCode);
        pageTypeMap.put("sendId", ((Message) messageVO.originMessage).getSender().getTargetId());
        pageTypeMap.put("sendNick", messageVO.senderName);
        pageTypeMap.put("senderId", ((Message) messageVO.originMessage).getSender().getTargetId());
        pageTypeMap.put("senderNick", messageVO.senderName);
        pageTypeMap.put("identifier",identifier);
        // The only caller reaches here after checking that message data is non-empty; it is parsed
        // again here to copy "wxIdentity".
        JSONObject jsonObject = JSONObject.parseObject(((Message) messageVO.originMessage).getMsgData());
        if(jsonObject.containsKey("wxIdentity")){
            pageTypeMap.put("identity",jsonObject.getString("wxIdentity"));
        }
        // Conversation identifier and target are both optional; their fields are added only when
        // present.
        if (((Message) messageVO.originMessage).getConversationIdentifier() != null) {
            pageTypeMap.put("bizType", ((Message) messageVO.originMessage).getConversationIdentifier().getBizType());
            if (((Message) messageVO.originMessage).getConversationIdentifier().getTarget() != null) {
                pageTypeMap.put("targetType", ((Message) messageVO.originMessage).getConversationIdentifier().getTarget().getTargetType());
                pageTypeMap.put("targetId", ((Message) messageVO.originMessage).getConversationIdentifier().getTarget().getTargetId());
            }
        }
        // The environment overwrites any "MSG$Env" key already present in the weex data.
        wxDataMap.put("MSG$Env", pageTypeMap);
        return JSON.toJSONString(wxDataMap);
    }

    /**
     * Returns the message data digest followed by the message id and client id, so identical data
     * in different messages still gives distinct keys.
     */
    @SuppressLint("NewApi")
    private String fastKey(Message message){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("fastKey.(Lcom/taobao/message/service/inter/message/model/Message;)Ljava/lang/String;", new Object[]{this, message});
        }
        String msgDataMD5Key = "";
        String msgDataKey = "";
        // Null or empty message data is hashed as the empty string.
        if (!TextUtils.isEmpty(message.getMsgData())){
            msgDataKey = message.getMsgData();
        }
        msgDataMD5Key = md5Cache.get(msgDataKey);
        // A cache miss returns null, so the digest is computed once and stored.
        if (TextUtils.isEmpty(msgDataMD5Key)){
            msgDataMD5Key = MD5Util.getInstance().getMD5String(msgDataKey);
            md5Cache.put(msgDataKey,msgDataMD5Key);
        }
        return msgDataMD5Key + message.getMsgCode().getMessageId() + message.getMsgCode().getClientId();
    }

    /**
     * With DinamicX enabled and code 4 on a non-empty template, the key is the template JSON plus
     * the head type, so all such messages share one view type; for example template "T" with head
     * type 1 gives "T1". Every other key also carries the message ids, giving each message its own
     * type. A new key allocates a type and classifies it into a placement set.
     */
    @Override
    public int getItemViewType(final MessageVO<Object> thisData, @NonNull IComponentizedListItem.ItemViewTypeHelper itemViewTypeHelper) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getItemViewType.(Lcom/taobao/message/ui/messageflow/data/MessageVO;Lcom/taobao/message/container/common/component/componentizedlist/IComponentizedListItem$ItemViewTypeHelper;)I", new Object[]{this, thisData, itemViewTypeHelper})).intValue();
        }
        Message message = (Message) thisData.originMessage;
        String templateDataJson = templateSyncService.getLayout(thisData.msgType);
        int code = unitCenterService.onCheckUnitCenterCompatible(templateDataJson);
        String key = "";
        if (WeexToDinamicXAdapter.getInstance().isEnableDinamicX()) {
            if (code == 4 && !TextUtils.isEmpty(templateDataJson)) {
                key = templateDataJson + thisData.headType;
            } else {
                key = templateSyncService.getLayout(thisData.msgType) + message.getMsgCode().getMessageId() + message.getMsgCode().getClientId();
            }

        } else {
            key = templateSyncService.getLayout(thisData.msgType) + message.getMsgCode().getMessageId() + message.getMsgCode().getClientId();
        }
        Integer type;
        if (layout2typeMap.containsKey(key)) {
            type = layout2typeMap.get(key);
        } else {
            type = itemViewTypeHelper.allocateItemType();
            layout2typeMap.put(key, type);
            /*
             * 该模板消息放到哪一个部分展示。
             */
            if (TextUtils.isEmpty(templateDataJson)) {
                // Without template JSON there is no style to read, so the type is centered.
                centerSet.add(type);
            } else {
                // A style other than "bubble" or "card" leaves the type in no set, which creation
                // and binding then treat as centered.
                String style = templateSyncService.getLayoutStyle(templateDataJson);
                if (TextUtils.equals(style, "bubble")) {
                    // Sent messages go to the right head, all others to the left.
                    int direction = MessageExtUtil.getDirection(message);
                    if (MessageExtUtil.Direction.SEND.getValue() == direction) {
                        //right
                        rightHeadSet.add(type);
                    } else {
                        //left
                        leftHeadSet.add(type);
                    }
                } else if (TextUtils.equals(style, "card")) {
                    centerSet.add(type);
                }
            }
            // Only a newly allocated code-4 type is handed to the DinamicX handler.
            if(WeexToDinamicXAdapter.getInstance().isEnableDinamicX()){
                if(code == 4){
                    dinamicXHandler.handleItemViewType(thisData,itemViewTypeHelper,type,templateDataJson);
                }
            }
        }

        return type;
    }

    @Nullable
    @Override
    public BaseReactView<BaseState> getViewImpl() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (BaseReactView<BaseState>) ipChange.ipc$dispatch("getViewImpl.()Lcom/taobao/message/container/common/mvp/BaseReactView;", new Object[]{this});
        }
        return null;
    }

    @Override
    public boolean isSupportType(MessageVO thisData) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isSupportType.(Lcom/taobao/message/ui/messageflow/data/MessageVO;)Z", new Object[]{this, thisData})).booleanValue();
        }
        return true;
    }

    @Nullable
    @Override
    public BaseReactPresenter<BaseState> getPresenterImpl() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (BaseReactPresenter<BaseState>) ipChange.ipc$dispatch("getPresenterImpl.()Lcom/taobao/message/container/common/mvp/BaseReactPresenter;", new Object[]{this});
        }
        return null;
    }

    @NonNull
    @Override
    public String getName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getName.()Ljava/lang/String;", new Object[]{this});
        }
        return NAME;
    }

    @Override
    public int getVersion() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getVersion.()I", new Object[]{this})).intValue();
        }
        return 0;
    }

    /**
     * Redraws the whole list after a template sync; rebinding re-reads the layouts, and since
     * layout JSON is part of the view-type key, a changed layout produces new keys and types.
     */
    @Override
    public void onSync() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onSync.()V", new Object[]{this});
            return;
        }
        // Posted through UIHandler instead of updating the list from the caller directly.
        UIHandler.post(new Runnable() {
            @Override
            public void run() {
                messageFlow.notifyAllRangeChanged();
            }
        });
    }

    @Override
    public void onSuccess(View view, Map<String,Object> data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onSuccess.(Landroid/view/View;Ljava/util/Map;)V", new Object[]{this, view, data});
            return;
        }
        UIHandler.post(new Runnable() {
            @Override
            public void run() {
                messageFlow.notifyAllRangeChanged();
            }
        });
    }

    @Override
    public void onError(View view, String code, String message) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onError.(Landroid/view/View;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, view, code, message});
            return;
        }
        UIHandler.post(new Runnable() {
            @Override
            public void run() {
                messageFlow.notifyAllRangeChanged();
            }
        });
    }

    @Override
    public void onRefresh(View view, Map<String,Object> data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onRefresh.(Landroid/view/View;Ljava/util/Map;)V", new Object[]{this, view, data});
            return;
        }
        UIHandler.post(new Runnable() {
            @Override
            public void run() {
                messageFlow.notifyAllRangeChanged();
            }
        });
    }

    @Override
    public void onUnitCenterWeexCallBack(Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onUnitCenterWeexCallBack.(Ljava/util/Map;)V", new Object[]{this, map});
            return;
        }
    }

    @Override
    public void onClickEvent(String name, int event, Map<String,Object> param) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onClickEvent.(Ljava/lang/String;ILjava/util/Map;)V", new Object[]{this, name, new Integer(event), param});
            return;
        }
        // flex template custom event
        if (event == 10002) {
            List<String> actions = (List<String>) param.get("UNIT_CENTER_KEY_FLEX_TEMPLATE_ACTIONS");
            View mView = (View) param.get("UNIT_CENTER_KEY_FLEX_TEMPLATE_VIEW");
            Template template = (Template) param.get("UNIT_CENTER_KEY_FLEX_TEMPLATE_TEMPLATE");
            if (actions != null && mView != null && template != null) {
                dynamicCardService.callActions(activity,
                        actions, mProps.getIdentify(), mView, template, new IDynamicCardService.IActionCallback() {
                            @Override
                            public void onSuccess(Map<String, Object> map) {
                            }

                            @Override
                            public void onSuccessResultIntent(int requestCode, Intent data) {
                            }

                            @Override
                            public void onError(int code, String msg) {
                            }
                        });
            }
        }
    }

    @Override
    public void onLongClick(String name, int event, Map<String,Object> param) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onLongClick.(Ljava/lang/String;ILjava/util/Map;)V", new Object[]{this, name, new Integer(event), param});
            return;
        }
    }

    @Override
    public void onSuccess(String name, Map<String,Object> data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onSuccess.(Ljava/lang/String;Ljava/util/Map;)V", new Object[]{this, name, data});
            return;
        }
    }

    @Override
    public void onError(String name, String code, String message) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, name, code, message});
            return;
        }
    }

    @Override
    public void onRefresh(String name, Map<String,Object> data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onRefresh.(Ljava/lang/String;Ljava/util/Map;)V", new Object[]{this, name, data});
            return;
        }
    }

    @Override
    public MessageFlowViewContract.Interface getParentComponent() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (MessageFlowViewContract.Interface) ipChange.ipc$dispatch("getParentComponent.()Lcom/taobao/message/ui/messageflow/base/MessageFlowViewContract$Interface;", new Object[]{this});
        }
        return null;
    }

    @Override
    public void onLongPress(View v, MotionEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onLongPress.(Landroid/view/View;Landroid/view/MotionEvent;)V", new Object[]{this, v, event});
            return;
        }
        BubbleEvent mbbEvent = new BubbleEvent("MPMMIEventBubbleLongPress");
        // Capacity 4 covers the three entries put here.
        mbbEvent.data = new HashMap<>(4);
        mbbEvent.data.put("MPMMLMessageVO", v.getTag(R.id.message_flow_vo_tag_id));
        mbbEvent.data.put("MPMMLSourceBubble", v);
        Object position = v.getTag(R.id.message_vo_position_tag);
        if (position != null) {
            mbbEvent.data.put("MPMMLMessagePosition", position);
        }
        mbbEvent.object = (MessageVO) v.getTag(R.id.message_flow_vo_tag_id);
        dispatch(mbbEvent);
    }




    /**
     * Holds the content layout as parent and the views reused across binds; its item view must be
     * a LongClickListenRelativeLayout.
     */
    public static class UnitCenterHolder extends RecyclerView.ViewHolder {
        public static transient volatile IpChange $ipChange;
        /**
         * The weex or layout-info view kept for reuse, tagged with the params it was built from;
         * reset to null after a weex degrade.
         */
        private View wxView;
        /**
         * Root view for the DinamicX path; this class never reads or sets it.
         */
        public DXRootView dinamicXView;
        public LongClickListenRelativeLayout parent;

        public UnitCenterHolder(View itemView) {
            super(itemView);
            parent = (LongClickListenRelativeLayout) itemView;
        }
    }
}
