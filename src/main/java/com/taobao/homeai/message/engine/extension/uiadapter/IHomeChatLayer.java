/*
 * Chat-screen layer that sends header clicks, message-bubble events and activity results first to
 * its own handling or to the extension listeners from ImManager, and only then to ChatLayer. On
 * mount it sets a light status bar and creates a MessageSender. It then calls openChat on each
 * listener, requests the peer's profile, and builds the more-menu widget. Last, it tries to
 * replace the header title with the conversation's display name followed by its first tag image,
 * trying once more after 600 ms if no tag name was set. The fields messageSender,
 * morePortalWidget, tagName and blocked are written during mount and read by later event
 * callbacks; the listeners are released on unmount.
 */
package com.taobao.homeai.message.engine.extension.uiadapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.alibaba.fastjson.JSON;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.homeai.beans.impl.IHomeLogin;
import com.taobao.homeai.message.engine.ImManager;
import com.taobao.homeai.message.engine.extension.biz.AvatarProfileUpdater;
import com.taobao.homeai.message.mtop.IHomeRelationProfileDTOTag;
import com.taobao.homeai.message.sdk.init.MessageConfig;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.MorePortalWidget;
import com.taobao.homeai.view.dialog.BottomMenuDialog;
import com.taobao.message.chat.component.chat.ChatConstants;
import com.taobao.message.chat.component.chat.ChatLayer;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.chat.message.MessageSender;
import com.taobao.message.ui.biz.video.protocal.IVideoService;
import com.taobao.message.container.annotation.annotaion.ExportComponent;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.event.NotifyEvent;
import com.taobao.message.container.common.layer.LayerTransactor;
import com.taobao.message.container.common.model.Attr;
import com.taobao.message.container.common.model.Style;
import com.taobao.message.container.common.mvp.BaseProps;
import com.taobao.message.container.ui.component.dynamic.DynamicViewVO;
import com.taobao.message.container.ui.component.header.HeaderContract;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.uikit.media.query.bean.ImageItem;
import com.taobao.message.uikit.util.DisplayUtil;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;
import com.taobao.message.datasdk.facade.inter.impl.all.FacadeConverter;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.media.ChatEventListener;
import app.media.ChatUrls;
import app.media.ResultConsumer;
import app.core.UtTracker;
import app.media.StateHub;

@ExportComponent(name = IHomeChatLayer.NAME, register = true)
public class IHomeChatLayer extends ChatLayer {
    /**
     * Component name, used both in the ExportComponent annotation and as the value returned by
     * getName.
     */
    public static final String NAME = "layer.message.chat.ihomechat";
    /**
     * Header event names: LEFT_CLICK finishes the activity, RIGHT_CLICK opens the report page, and
     * RIGHT_MORE_CLICK opens the more menu from onReceive when pushEnabled is set.
     */
    public static final String LEFT_CLICK = "event.header.left.click";
    public static final String RIGHT_CLICK = "event.header.more.click";
    public static final String RIGHT_MORE_CLICK = "event.header.custom.more.click";
    public static final String MSG_FIRST_TIPS = "\u5728\u6536\u5230\u56de\u590d\u524d\uff0c\u53ea\u80fd\u53d1\u90013\u6761\u6d88\u606f\u54e6\uff5e";
    /**
     * Type tag of the single custom menu item added in showMoreMenu; that item's action carries
     * the target id.
     */
    public static final String OP_GO_PAGE = "goPage";
    public static final String VIDEO_URL = "http://h5.media.example/taopai/ihomerecord.html?bizcode=wantu_business&biztype=ihome_vod&requestCode=2&biz_scene=iHome&taopai_social_type=0&canskip=true&hide_item_entry=1&show_video_pick=1&flash_entry=1&return_page=publish&shot_ratio=1001&record_music_off=1&record_decals_off=1&speed_change_off=1&preset_record_aspect=3&special_effect_off=1&subtitle_effect_off=1&max_duration=60&back_camera=1";
    public static final String VIDEO_URL_OLD = "";
    /**
     * Created at most once, in componentWillMount, and only when the inherited message-flow
     * component exists; the photo-result branch of onReceive sends through it.
     */
    private MessageSender messageSender;
    private MorePortalWidget morePortalWidget;
    private HeaderContract.Interface headerInterface;
    private String displayName;
    private String tagName;
    private Conversation conversation;
    /**
     * Reset to false every time showMoreMenu runs, then flipped by the block and unblock menu
     * callbacks.
     */
    private boolean blocked = false;
    /**
     * Posts the delayed second initTags attempt scheduled in componentWillMount.
     */
    private Handler handler = new Handler();

    /**
     * The more-menu click and the album result are handled first and return early. Otherwise each
     * extension listener may consume the event, and ChatLayer sees it only when none does.
     */
    @Override
    public void onReceive(NotifyEvent notifyEvent) {

        if (RIGHT_MORE_CLICK.equals(notifyEvent.name) && MessageConfig.getConfig().getChatConfig().pushEnabled) {
            // The widget is null until showMoreMenu runs during mount; a click before that does
            // nothing, since the method returns either way.
            if (morePortalWidget != null) {
                morePortalWidget.onClick(null);
            }
            return;
        } else if (notifyEvent.name.equals("event.base.container.onActivityResult")
                && notifyEvent.intArg0 == 101 && !TextUtils.isEmpty(MessageConfig.getConfig().getChatConfig().draftText)) {
            Intent intent = (Intent) notifyEvent.object;
            if (intent != null) {
                // The "photos" extra is read as a list of path strings, and each becomes an
                // ImageItem in the same order. A missing or empty list falls through to the
                // listeners and super.
                List<String> mResults = (List<String>) intent.getSerializableExtra("photos");
                List<ImageItem> imagePathList = new ArrayList<>();
                if (mResults != null && !mResults.isEmpty()) {
                    for (int j = 0; j < mResults.size(); ++j) {
                        ImageItem image = new ImageItem();
                        image.setImagePath(mResults.get(j));
                        imagePathList.add(image);
                    }
                    MessageLog.e("ImageSendFeature", "send pic");
                    this.messageSender.sendImageAndVideo(imagePathList, true);
                    return;
                }
            }
        }

        // Each listener gets a fresh params map holding only eventObj. The first listener that
        // returns true ends the loop, and super is skipped.
        List<ChatEventListener> imChatExtends = ImManager.create().getImChatExtends();
        if (imChatExtends != null) {
            for (ChatEventListener chatEventExtend : imChatExtends) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("eventObj", notifyEvent.object);
                if (chatEventExtend.handleEvent(notifyEvent.name, params)) {
                    return;
                }
            }
        }
        super.onReceive(notifyEvent);

    }

    /**
     * The widget is reused across calls, so its blacklist flag and items are cleared first and
     * repeated mounts do not stack duplicate entries. It then receives one "go to homepage" item
     * whose action is targetId, followed by the block menu for the same id.
     */
    private void showMoreMenu(Context context, String targetId) {
        if (morePortalWidget == null) {
            morePortalWidget = new MorePortalWidget(context);
        }
        blocked = false;
        morePortalWidget.setBlackRmMessage(false);
        morePortalWidget.clearItems();

        List<BottomMenuDialog.MenuItem> items = new ArrayList<>();
        items.add(new BottomMenuDialog.MenuItem(OP_GO_PAGE, context.getString(R.string.str_go_homepage), targetId, ""));
        morePortalWidget.addCustomSubMenu(items);
        morePortalWidget.addBlackMenu(targetId);

        morePortalWidget.setOnMenuItemClickListener(new MorePortalWidget.MenuItemClickListener() {
            @Override
            public void onMenuItemClick(BottomMenuDialog.MenuItem item, boolean reload) {
                if (item.type == OP_GO_PAGE) {
                    if (!TextUtils.isEmpty(item.action)) {
                        openProfile(item.action, "profile");
                    }
                } else if (reload && (item.type == "black_confirm" || item.type == "cancleBlack")) {
                    if (item.type == "black_confirm") {
                        morePortalWidget.updateBlackMenu(item.action, true);
                        blocked = true;
                        UtTracker.trackBlackList("Page_iHomeAPP_IM", IHomeLogin.getInstance().getUserId(), item.action);
                        StateHub.getInstance().putState("context", "put_black", item.action);
                    } else if (item.type == "cancleBlack") {
                        morePortalWidget.updateBlackMenu(item.action, false);
                        blocked = false;
                        UtTracker.trackRemoveBlackList("Page_iHomeAPP_IM", IHomeLogin.getInstance().getUserId(), item.action);
                        StateHub.getInstance().putState("context", "cancel_black", item.action);
                    }
                } else if (item.type == "open") {
                    UtTracker.trackMoreClick("Page_iHomeAPP_IM");
                }
            }
        });
    }

    /**
     * The spm suffix is "self" when targetId equals the logged-in user id and "other" otherwise.
     * For example, target "123" with user "456" gives a212qk.12423034.communication.other. The
     * same spm is appended to the profile URL and sent with the click tracking under the given
     * source.
     */
    private void openProfile(String targetId, String source) {
        boolean isSelf = TextUtils.equals(targetId, IHomeLogin.getInstance().getUserId());
        String spm = "a212qk.12423034.communication." + (isSelf ? "self" : "other");
        Nav.from(getRuntimeContext().getContext()).toUri(ChatUrls.buildUserPageUrl(targetId) + "&spm=" + spm);

        Map<String, String> spmAndArgs = new HashMap<>();
        spmAndArgs.put("spm", spm);

        TrackingUtils.trackClickEvent("Page_iHomeAPP_IM", source, spmAndArgs);
    }


    /**
     * When the bubble object is a MessageVO, its original message is converted to a raw Message to
     * get the sender's target id. That id is passed to the listeners as eventTargetId, and it
     * stays null for other objects. The listeners get the first chance to consume the event.
     */
    @Override
    public boolean handleEvent(BubbleEvent event) {
        String profileClickId = null;
        Message msg = null;
        if (event.object != null && event.object instanceof MessageVO) {
            msg = FacadeConverter.rowMessage(((MessageVO) event.object).originMessage);
            profileClickId = msg.getSender().getTargetId();
        }
        final List<ChatEventListener> imChatExtends = ImManager.create().getImChatExtends();
        if (imChatExtends != null) {
            for (ChatEventListener chatEventExtend : imChatExtends) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("eventTargetId", profileClickId);
                params.put("eventObj", event.object);
                if (chatEventExtend.handleEvent(event.name, params)) {
                    return true;
                }
            }
        }
        if (LEFT_CLICK.equals(event.name)) {
            // Header back finishes the hosting activity.
            getRuntimeContext().getContext().finish();
        } else if (RIGHT_CLICK.equals(event.name)) {
            // The target comes from the page params, not from the clicked message.
            String targetId = getRuntimeContext().getParam().getString("targetId");
            String reportUrl = ChatUrls.buildReportUrl(targetId);
            Nav.from(getRuntimeContext().getContext()).toUri(reportUrl);
        } else if ("EVENT_HEAD_CLICK".equals(event.name)) {
            // This path runs only for the "im_bc" data source with vibrateEnabled set; otherwise
            // soundEnabled decides whether openProfile runs. Both paths return true, so head
            // clicks never reach super.
            if (TextUtils.equals(ChatConstants.getDataSourceType(getRuntimeContext().getParam()), "im_bc") && MessageConfig.getConfig().getChatConfig().vibrateEnabled) {
                // 只比较冒号前的部分，跳转仍用完整 id
                String ownerId = profileClickId;
                // For "123:456" the split yields owner "123". If that equals the message's
                // conversation code, the click is swallowed.
                if (profileClickId.contains(":")) {
                    String[] ids = profileClickId.split(":");
                    if (ids.length > 0) {
                        ownerId = ids[0];
                    }
                }
                String ccode = msg.getConversationCode();
                if (TextUtils.equals(ownerId, ccode)) {
                    return true;
                }
                // An empty profile URL skips navigation, and the spm here is always the "self"
                // variant.
                if (!TextUtils.isEmpty(ChatUrls.buildUserPageUrl(profileClickId))) {
                    Nav.from(getRuntimeContext().getContext()).toUri(ChatUrls.buildUserPageUrl(profileClickId) + "&spm=a212qk.12423034.communication.self");
                    Map<String, String> spmAndArgs = new HashMap<>();
                    spmAndArgs.put("spm", "a212qk.12423034.communication.self");
                    TrackingUtils.trackClickEvent("Page_iHomeAPP_IM", "headclick", spmAndArgs);
                }
            } else if (MessageConfig.getConfig().getChatConfig().soundEnabled) {
                openProfile(profileClickId, "headclick");
            }
            return true;
        } else if (!"MPMMIEventBubbleLongPress".equals(event.name)) {
            // lastMessageText serves as a format pattern that receives the scene. The scene
            // defaults to "tb_message_cc" unless the video service returns a non-null scene for
            // this identifier and data source. The page is opened for result with request code 18.
            if ("shortvideo".equals(event.name) && !TextUtils.isEmpty(MessageConfig.getConfig().getChatConfig().lastMessageText)) {
                IVideoService videoService = GlobalContainer.getInstance().get(IVideoService.class);
                String scene = "tb_message_cc";
                if (videoService != null && videoService.getScene(getRuntimeContext().getIdentifier(), ChatConstants.getDataSourceType(getRuntimeContext().getParam())) != null) {
                    scene = videoService.getScene(getRuntimeContext().getIdentifier(), ChatConstants.getDataSourceType(getRuntimeContext().getParam()));
                }
                String url = String.format(MessageConfig.getConfig().getChatConfig().lastMessageText, scene);
                Nav.from(getRuntimeContext().getContext()).forResult(18).toUri(url);
                return true;
            }
            // draftText is the album page URL, opened for result with code 101, which onReceive
            // turns into image sends.
            if ("album".equals(event.name) && !TextUtils.isEmpty(MessageConfig.getConfig().getChatConfig().draftText)) {
                Nav.from(getRuntimeContext().getContext()).forResult(101).toUri(MessageConfig.getConfig().getChatConfig().draftText);
                return true;
            }
        }
        return super.handleEvent(event);
    }

    /**
     * Mount order: super first, then the status bar, the sender, the listener openChat calls, the
     * profile request, the more menu and the title tags.
     */
    @Override
    public void componentWillMount(BaseProps o) {

        super.componentWillMount(o);

        setStatusBarLight(getRuntimeContext().getContext());

        int bizType = getRuntimeContext().getParam().getInt("bizType");
        String targetId = getRuntimeContext().getParam().getString("targetId");
        String targetType = getRuntimeContext().getParam().getString("targetType");
        String ccode = getRuntimeContext().getParam().getString("conversation_code");
        String identifier = getRuntimeContext().getIdentifier();
        String dataSourceType = getRuntimeContext().getParam().getString("datasourceType");

        // The null check on messageSender keeps a repeated mount from replacing the existing
        // sender.
        if (mMessageFlowWithInputOpenComponent != null && messageSender == null) {
            messageSender = new MessageSender(bizType, ccode, identifier, dataSourceType);
        }

        List<ChatEventListener> imChatExtends = ImManager.create().getImChatExtends();
        if (imChatExtends != null) {
            for (ChatEventListener chatEventExtend : imChatExtends) {
                // Every listener receives the same sender and message-flow component, and either
                // may be null.
                chatEventExtend.openChat(bizType, ccode, identifier, dataSourceType, targetId, messageSender, mMessageFlowWithInputOpenComponent, getRuntimeContext().getContext());
            }
        }

        if (mMessageFlowWithInputOpenComponent != null) {
            // Hides the expression bar on the input component.
            mMessageFlowWithInputOpenComponent.getExpressionInterface().enableBar(false);
        }
        //拉取用户profile
        AvatarProfileUpdater.getInstance().loadProfiles(targetId, dataSourceType, "" + bizType, new DataCallback() {
            @Override
            public void onData(Object o) {

            }

            @Override
            public void onError(String s, String s1, Object o) {

            }

            @Override
            public void onComplete() {

            }
        });

        showMoreMenu(getRuntimeContext().getContext(), getRuntimeContext().getParam().getString("targetId"));

        // tagName is set only inside the subscribe callback, and only once a header interface and
        // at least one tag exist. An empty value after 600 ms therefore means the first pass
        // stopped early or has not finished, and initTags runs exactly once more.
        initTags();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(tagName)) {
                    initTags();
                }
            }
        }, 600);
    }


    /**
     * Reads the conversation from the params and picks displayName from the "displayName" view-map
     * string, falling back to the conversation name. It then subscribes to the
     * "layer.key.base.common" transactor and, when tags and the header interface are present, sets
     * the header title. Failures at any stage are only logged.
     */
    private void initTags() {
        try {
            Serializable serializable = getRuntimeContext().getParam().getSerializable("conversation");
            if (serializable instanceof Conversation) {
                conversation = (Conversation) serializable;
                if (conversation.getViewMap().get("displayName") instanceof String) {
                    displayName = (String) conversation.getViewMap().get("displayName");
                } else {
                    displayName = conversation.getConversationContent().getConversationName();
                }
            }
            LayerTransactor.<LayerTransactor>createRemoteTransactor("layer.key.base.common", getRuntimeContext().getLayerManager()).subscribe(new ResultConsumer<LayerTransactor>() {
                @Override
                public void accept(LayerTransactor layerTransactor) throws Exception {
                    // The tags arrive as a JSON string under profileExt "tags"; a missing map, an
                    // empty string or an empty parsed list leaves the title unchanged.
                    Map<String, String> profileExt = (Map<String, String>) conversation.getViewMap().get("profileExt");
                    if (profileExt == null || TextUtils.isEmpty(profileExt.get("tags"))) {
                        return;
                    }
                    List<IHomeRelationProfileDTOTag> tags = JSON.parseArray(profileExt.get("tags"), IHomeRelationProfileDTOTag.class);
                    if (tags == null || tags.size() == 0) {
                        return;
                    }
                    headerInterface = layerTransactor.getRemoteInterface(HeaderContract.Interface.class);
                    if (headerInterface == null) {
                        return;
                    }

                    DynamicViewVO name = new DynamicViewVO();
                    name.attr = new Attr();
                    name.attr.viewType = "text";

                    // The trailing space separates the name text from the tag image.
                    name.attr.viewValue = displayName + " ";
                    name.style = new Style();
                    name.style.fontSize = 34;

                    DynamicViewVO tag = new DynamicViewVO();
                    tag.attr = new Attr();
                    tag.style = new Style();
                    // Only the first tag is shown. "official" gets a 20×11 dp image, and any other
                    // tag gets 41×10 dp.
                    tagName = tags.get(0).getName();
                    if ("official".equals(tagName)) {
                        tag.style.width = DisplayUtil.dip2px(20);
                        tag.style.height = DisplayUtil.dip2px(11);
                    } else {
                        tag.style.width = DisplayUtil.dip2px(41);
                        tag.style.height = DisplayUtil.dip2px(10);
                    }
                    tag.attr.viewType = "webImage";

                    tag.attr.viewValue = tags.get(0).getImg();

                    DynamicViewVO resultVO = new DynamicViewVO();
                    resultVO.attr = new Attr();
                    resultVO.attr.viewType = "richtext";
                    resultVO.style = new Style();
                    resultVO.style.fontSize = 34;

                    // The rich-text value is a JSON array of the two child views, name first and
                    // then tag.
                    resultVO.attr.viewValue = JSON.toJSONString(Arrays.asList(name, tag));
                    headerInterface.setTitle(resultVO);
                }
            }, new ResultConsumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    MessageLog.e("IHomeChatLayer", throwable.toString());
                }
            });
        } catch (Throwable e) {
            MessageLog.e("IHomeChatLayer", "initTag:" + e.toString());
        }
    }


    /**
     * Only on API 23 (M) and later: the light-status-bar flag is ORed into the existing visibility
     * flags so the others are kept, and the bar turns white. Older versions and a null activity
     * leave the bar unchanged.
     */
    private void setStatusBarLight(Activity activity) {
        if (activity != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // 白色状态栏，使用深色图标
                Window window = activity.getWindow();
                int option = window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                window.getDecorView().setSystemUiVisibility(option);
                window.setStatusBarColor(Color.WHITE);
            }
        }
    }

    @Override
    public void componentWillUnmount() {
        // Each listener's release pairs with the openChat call it received in componentWillMount.
        super.componentWillUnmount();
        List<ChatEventListener> imChatExtends = ImManager.create().getImChatExtends();
        if (imChatExtends != null) {
            for (ChatEventListener chatEventExtend : imChatExtends) {
                chatEventExtend.release();
            }
        }
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }
}
