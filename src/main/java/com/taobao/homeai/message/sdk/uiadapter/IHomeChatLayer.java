/*
 * Customizes the chat screen layer: when it mounts it sets a light status bar, builds a
 * MessageSender from the message flow component's props, installs a time-interval merge converter,
 * turns off the expression bar, hides the input menu and fetches the chat target's profile into
 * the static targetDisplayName. handleEvent routes header clicks, avatar clicks, long presses and
 * the short-video and album entries to navigation, tracking or a menu dialog, and passes any other
 * event to ChatLayer. Photos picked in the album page come back through onReceive and are sent
 * with the MessageSender from componentWillMount, so that method must have run and created the
 * sender, or the photos are dropped. The long-press menu service is created lazily and kept in a
 * field for later presses.
 */
package com.taobao.homeai.message.sdk.uiadapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;

import com.taobao.android.nav.Nav;
import com.taobao.homeai.AppGlobals;
import com.taobao.homeai.R;
import com.taobao.homeai.beans.impl.HomeLogin;
import com.taobao.homeai.message.sdk.filter.TimeIntervalMergeConverter;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.message.container.annotation.annotaion.ExportComponent;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.event.NotifyEvent;
import com.taobao.message.container.common.mvp.BaseProps;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.model.Result;
import com.taobao.message.model.profile.Profile;
import com.taobao.message.model.profile.ProfileParam;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.profile.ProfileService;
import com.taobao.message.service.inter.tool.TextUtils;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.ui.biz.presenter.MessageSender;
import com.taobao.message.ui.biz.video.protocal.IVideoService;
import com.taobao.message.ui.event.MessageMenuItemServiceImpl;
import com.taobao.message.ui.layer.ChatLayer;
import com.taobao.message.ui.menuitem.IMessageMenuItemService;
import com.taobao.message.ui.menuitem.MessageMenuItem;
import com.taobao.message.ui.messageflow.MessageFlowOpenComponent;
import com.taobao.message.ui.messageflow.base.MessageFlowViewContract;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.uibiz.bo.chat.MPInputMenu;
import com.taobao.message.uibiz.chat.selfhelpmenu.MPInputMenuComponent;
import com.taobao.message.uibiz.chat.selfhelpmenu.presenter.IMPInputMenuPresenter;
import com.taobao.message.uikit.media.query.bean.ImageItem;
import com.taobao.uikit.extend.component.unify.Dialog.TBMaterialDialog;
import com.taobao.uikit.extend.component.unify.Dialog.TBSimpleListItem;
import com.taobao.uikit.extend.component.unify.Dialog.TBSimpleListItemType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.core.MessageTracker;
import app.core.MessageUrls;

/**
 * Registered under NAME so the container can find, preload and register this layer.
 */
@ExportComponent(name = IHomeChatLayer.NAME,preload = true, register = true)
public class IHomeChatLayer extends ChatLayer {

    /**
     * Returned by getName and used as the registered component name.
     */
    public static final String NAME = "layer.message.chat.ihomechat";
    /**
     * Bubble event names compared in handleEvent: the left header button closes the activity, and
     * the more button opens the report page.
     */
    public static final String LEFT_CLICK = "event.header.left.click";
    public static final String RIGHT_CLICK = "event.header.more.click";
    public static final String VIDEO_URL = "http://h5.m.taobao.com/taopai/ihomerecord.html?bizcode=wantu_business&biztype=ihome_vod&requestCode=2&biz_scene=iHome&taopai_social_type=0&canskip=true&hide_item_entry=1&show_video_pick=1&flash_entry=1&return_page=publish&shot_ratio=1001&record_music_off=1&record_decals_off=1&speed_change_off=1&preset_record_aspect=3&special_effect_off=1&subtitle_effect_off=1&max_duration=60&back_camera=1";
    public static final String VIDEO_URL_OLD = "";
    /**
     * Created once in componentWillMount, and only when the message flow component exists; while
     * it is null, onReceive drops picked photos.
     */
    private MessageSender messageSender;
    /**
     * Static, so every instance shares it; each profile callback with a non-empty list overwrites
     * it, and other callbacks leave the last value.
     */
    public static String targetDisplayName = "";
    /**
     * 收到回复前的发送条数提示语
     */
    public static final String MSG_FIRST_TIPS = "在收到回复前，只能发送3条消息哦～";

    /**
     * Built on the first long press and reused for every later one.
     */
    private MessageMenuItemServiceImpl messageMenuItemService;

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void onReceive(NotifyEvent notifyEvent) {
        // 101 is the request code the album branch of handleEvent passes to forResult, so this is
        // the album picker's result.
        if (notifyEvent.intArg0 == 101) {
            Intent intent = (Intent) notifyEvent.object;
            if (intent != null) {
                // The "photos" extra is cast unchecked to a list of path strings; an absent or
                // empty list sends nothing.
                ArrayList<String> strings = (ArrayList<String>) intent.getSerializableExtra("photos");
                if (strings != null && !strings.isEmpty()) {
                    List<ImageItem> items = new ArrayList<>();
                    for (String str : strings) {
                        // The same path serves as both the image path and the thumbnail path.
                        ImageItem imageItem = new ImageItem();
                        imageItem.setImagePath(str);
                        imageItem.setThumbnailPath(str);
                        items.add(imageItem);
                    }
                    if (messageSender != null) {
                        messageSender.sendImageAndVideo(items, false);
                    }
                }
            }
        } else {
            // Every other notify event keeps the parent layer's handling.
            super.onReceive(notifyEvent);
        }
    }

    @Override
    public boolean handleEvent(BubbleEvent bubbleEvent) {
        if (LEFT_CLICK.equals(bubbleEvent.name)) {
            // Finishes the hosting activity, which closes the chat screen.
            this.getProps().getOpenContext().getContext().finish();
        } else if (RIGHT_CLICK.equals(bubbleEvent.name)) {
            // The report page is opened for the targetId passed in the layer's params.
            String schema = MessageUrls.reportUri(getProps().getParam().getString("targetId"));
            Nav.from(getProps().getOpenContext().getContext())
                    .toUri(schema);
        } else if ("EVENT_HEAD_CLICK".equals(bubbleEvent.name)) {
            MessageVO messageVO = (MessageVO) bubbleEvent.object;
            Message message = (Message) messageVO.originMessage;
            String senderId = message.getSender().getTargetId();

            // For the im_bc source the sender id may carry a suffix after a colon, so only the
            // prefix is compared with the conversation code; for example "123:abc" becomes "123".
            if (TextUtils.equals(this.getProps().getDataSource(), "im_bc")) {
                String temp = message.getSender().getTargetId();
                // The length check guards index 0: ":".split(":") drops its trailing empty strings
                // and returns an empty array.
                if (temp.contains(":") && temp.split(":").length > 0) {
                    temp = temp.split(":")[0];
                }
                // A sender whose prefix equals the conversation code gets no navigation, but the
                // event still counts as handled.
                if (android.text.TextUtils.equals(temp, message.getConvCode().getCode())) {
                    //发送者与会话相同时不跳转
                    return true;
                }

                // In im_bc chats the avatar opens the logged-in user's own page, not the sender's,
                // and is always tracked as "self".
                String uri = MessageUrls.userPageUri(HomeLogin.getInstance().getUserId());
                String spm = "a212qk.12423034.communication.self";
                Nav.from(this.getProps().getOpenContext().getContext()).toUri(uri
                        + "&spm=" + spm);
                Map<String, String> properties = new HashMap<>();
                properties.put("spm", spm);
                TrackingUtils.clickEventTrack("Page_iHomeAPP_IM", "headclick", properties);
            } else {
                // For other sources the spm ends in "self" when the sender is the logged-in user
                // and in "other" otherwise, and the sender's page is opened.
                boolean self = TextUtils.equals(senderId, HomeLogin.getInstance().getUserId());
                String spm = "a212qk.12423034.communication." + (self ? "self" : "other");
                Nav.from(this.getProps().getOpenContext().getContext()).toUri(MessageUrls.userPageUri(senderId)
                        + "&spm=" + spm);
                Map<String, String> properties = new HashMap<>();
                properties.put("spm", spm);
                TrackingUtils.clickEventTrack("Page_iHomeAPP_IM", "headclick", properties);
            }
            // Avatar clicks are consumed here, so the parent never sees them.
            return true;
        } else if ("MPMMIEventBubbleLongPress".equals(bubbleEvent.name)) {
            final MessageVO messageVO = (MessageVO) bubbleEvent.object;
            // On first use the menu service is wired to the flow and expression components,
            // forwarding is enabled in the flow, and the flow becomes the listener for the time
            // and forward menu items.
            if (messageMenuItemService == null) {
                messageMenuItemService = new MessageMenuItemServiceImpl(getProps().getOpenContext().getContext(), getProps().getIdentify(), getProps().getDataSource(),
                        this.mMessageFlowWithInputOpenComponent.getMessageFlowOpenComponent(), this.mMessageFlowWithInputOpenComponent.getExpressionComponent());
                messageMenuItemService.setMessageTimeMenuItemListener(mMessageFlowWithInputOpenComponent.getMessageFlowOpenComponent());
                MessageFlowOpenComponent messageFlowOpenComponent = mMessageFlowWithInputOpenComponent.getMessageFlowOpenComponent();
                messageFlowOpenComponent.showOrHideForward(true);
                messageMenuItemService.setMessageForwardMenuItemListener(messageFlowOpenComponent);
            }
            showLongPressMenu(messageVO, messageMenuItemService);
            return true;
        } else if ("shortvideo".equals(bubbleEvent.name)) {
            // The scene comes from IVideoService when one is registered and returns non-null;
            // otherwise "tb_message_cc" is used.
            String scene = null;
            IVideoService videoService = GlobalContainer.getInstance().get(IVideoService.class);
            if (videoService != null) {
                scene = videoService.getScene(getProps().getIdentify(), getProps().getDataSource());
            }
            if (scene == null) {
                scene = "tb_message_cc";
            }
            // The capture page is opened for a result with the chosen scene appended to its query.
            Nav.from(this.getProps().getOpenContext().getContext()).forResult(18).toUri("http://h5.m.taobao.com/taopai/capture.html?preset_record_aspect=0&shot_ratio=111&bizcode=amp&biztype=amp&biz_scene=" + scene + "&editor_finish_title=%e5%8f%91%e9%80%81&return_page=edit&back_camera=1&max_duration=15&record_decals_off=0&special_effect_off=1&record_music_entry_off=1&show_video_pick=1");
            return true;
        } else if ("album".equals(bubbleEvent.name)) {
            // The picked paths come back through onReceive under request code 101.
            Nav.from(getProps().getOpenContext().getContext()).forResult(101).toUri("https://m.taobao.com/ihome/flipped_pick.html?pickBizType=2&maxPickCount=9&showCamera=true");
            return true;
        }
        // Events not matched above fall through to ChatLayer.
        return super.handleEvent(bubbleEvent);
    }

    /**
     * Builds a dialog from the menu list for the message, minus the add-expression entry; a null
     * or empty list shows nothing. Dialog rows keep the list's order, so the selected index maps
     * straight back to the filtered list.
     */
    private void showLongPressMenu(final MessageVO messageVO, final IMessageMenuItemService menuItemService) {
        final List<MessageMenuItem> menuItems = messageMenuItemService.getMenuList(messageVO);
        if (menuItems == null || menuItems.size() == 0) {
            return;
        }
        // Removing through the iterator lets entries be dropped while the list is being walked
        // without a ConcurrentModificationException.
        Iterator<MessageMenuItem> menuItemIterator = menuItems.iterator();
        while (menuItemIterator.hasNext()) {
            MessageMenuItem menuItem = menuItemIterator.next();
            if (AppGlobals.getApplication().getString(R.string.str_msg_add_express).equals(menuItem.itemName)) {
                menuItemIterator.remove();
            }
        }
        // One dialog row per remaining item, in the same order, so the index `which` below stays
        // valid.
        TBSimpleListItem[] items = new TBSimpleListItem[menuItems.size()];
        for (int i = 0; i < menuItems.size(); i++) {
            items[i] = new TBSimpleListItem(menuItems.get(i).itemName, TBSimpleListItemType.NORMAL);
        }
        new TBMaterialDialog.Builder(this.getProps().getOpenContext().getContext()).items(items).itemsCallback(new TBMaterialDialog.ListCallback() {
            @Override
            public void onSelection(TBMaterialDialog dialog, View itemView, int which, TBSimpleListItem item) {
                // which indexes the filtered list, and the chosen item is passed on with the
                // message and this layer.
                MessageMenuItem menuItem = menuItems.get(which);
                menuItemService.onMenuItemLongClick(menuItem, messageVO, IHomeChatLayer.this);
            }
        }).show();
    }

    @Override
    public void componentWillMount(BaseProps baseProps) {
        // The parent mounts first; the steps below only null-check the message flow component
        // before they use it.
        super.componentWillMount(baseProps);
        setLightStatusBar(baseProps.getOpenContext().getContext());
        // The sender takes the target, conversation type, biz type and entity type from the flow
        // props and is built only once.
        if (this.mMessageFlowWithInputOpenComponent != null && messageSender == null) {
            MessageFlowViewContract.Props flowProps = (MessageFlowViewContract.Props) mMessageFlowWithInputOpenComponent.getProps();
            messageSender = new MessageSender(flowProps.getTarget(), flowProps.getCvsType(),
                    flowProps.getBizType(), flowProps.getEntityType(), flowProps);
        }
        // The converter is installed only when the flow component and its model both exist; "U" is
        // passed through unchanged.
        if (this.mMessageFlowWithInputOpenComponent != null && this.mMessageFlowWithInputOpenComponent.getMessageFlowOpenComponent() != null
                && this.mMessageFlowWithInputOpenComponent.getMessageFlowOpenComponent().getModelImpl() != null) {
            this.mMessageFlowWithInputOpenComponent.getMessageFlowOpenComponent().getModelImpl()
                    .setMessageVOConverter(new TimeIntervalMergeConverter(this.getProps().getIdentify(), this.getProps().getDataSource(), "U"));
        }
        if (this.mMessageFlowWithInputOpenComponent != null) {
            // The expression bar is turned off on both the container and the expression component
            // itself.
            this.mMessageFlowWithInputOpenComponent.enableExpressionBar(false);
            this.mMessageFlowWithInputOpenComponent.getExpressionComponent().enableBar(false);
        }
        List<ProfileParam> paramList = new ArrayList<>();
        // A missing bizType defaults to -1 and is sent as the string "-1".
        int bizType = baseProps.getParam().getInt("bizType", -1);
        final String targetId = baseProps.getParam().getString("targetId");
        Target target = Target.obtain(baseProps.getParam().getString("targetType"), targetId);
        ProfileParam param = new ProfileParam(target, bizType + "");
        paramList.add(param);
        // The profile service is looked up for this layer's identify and data source; with no
        // service no profile is fetched and targetDisplayName keeps its value.
        ProfileService service = GlobalContainer.getInstance().get(DataSDKService.class,
                baseProps.getIdentify(), baseProps.getDataSource()).getProfileService();
        if (service != null) {
            service.listProfile(paramList, FetchStrategy.LOCAL_AND_REMOTE, new DataCallback<Result<List<Profile>>>() {
                @Override
                public void onData(Result<List<Profile>> listResult) {
                    // Only the first returned profile's display name is used.
                    if (listResult != null && listResult.getData() != null && listResult.getData().size() > 0) {
                        targetDisplayName = listResult.getData().get(0).getDisplayName();
                    }
                    // The result, or a note that it was null, is written to all three tracker
                    // channels.
                    MessageTracker.trackLogs(new String[]{MessageTracker.msgConsume, MessageTracker.msgCc, MessageTracker.msgBc}, "getprofile callback :"
                            + (listResult != null ? listResult.getData() : "listResult is null"), true);
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onError(String s, String s1, Object o) {
                    MessageTracker.trackLogs(new String[]{MessageTracker.msgConsume, MessageTracker.msgCc, MessageTracker.msgBc}, "getprofile callback error:" + s, true);
                }
            });
        }
        if (mMessageFlowWithInputOpenComponent != null) {
            // Only the first MPInputMenuComponent is changed: its presenter is replaced and its
            // view hidden.
            List<MPInputMenuComponent> inputMenus = mMessageFlowWithInputOpenComponent.getComponentsByName("MPInputMenuComponent");
            if ((inputMenus != null && inputMenus.size() != 0)) {
                MPInputMenuComponent component = inputMenus.get(0);
                if (component != null) {
                    if (component.getModelImpl() != null) {
                        // The empty callbacks ignore both outcomes of the menu request.
                        component.getModelImpl().setPresenter(new IMPInputMenuPresenter() {
                            @Override
                            public void requestSuccess(MPInputMenu inputMenu) {

                            }

                            @Override
                            public void requestFailed() {

                            }
                        });
                    }
                    if (component.getUIView() != null) {
                        component.getUIView().setVisibility(View.GONE);
                    }
                }
            }
        }
    }


    /**
     * Runs only on API 23 or higher; ORing keeps the window's existing UI flags and adds dark
     * status bar icons on a white bar.
     */
    private void setLightStatusBar(Activity activity) {
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = activity.getWindow();
            //状态栏亮色且黑色字体
            int uiOptions = window.getDecorView().getSystemUiVisibility();
            uiOptions |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            window.getDecorView().setSystemUiVisibility(uiOptions);

            window.setStatusBarColor(Color.WHITE);
        }
    }

}
