/*
 * Handles clicks on voice-chat hint bubbles in a message flow and opens the voice chat screen for
 * the current conversation. handleEvent keeps only bubble-click events whose message content is a
 * VideoVoiceChatHint with extension type 102 and passes them to onContentClick. onContentClick
 * builds the launch intent from the plugin factory, the account and the props. The two tryGet
 * helpers ask the profile service for the caller's display name and the target's avatar, writing
 * the answers into one-element arrays that onContentClick then copies into the intent. Each method
 * first forwards to the static $ipChange hook when it is set and skips its own body.
 */
package com.taobao.message.ui.messageflow.view.extend.custom.videovoicechathint;

import android.content.Intent;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.account.AccountContainer;
import com.taobao.message.account.IAccount;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.mvp.BaseReactPresenter;
import com.taobao.message.container.common.mvp.BaseState;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.param.UserContext;
import com.taobao.message.model.Result;
import com.taobao.message.model.profile.Profile;
import com.taobao.message.model.profile.ProfileParam;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.profile.ProfileService;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.ui.messageflow.base.MessageFlowViewContract;
import com.taobao.message.ui.messageflow.data.MessageVO;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class VoiceHintPresenter extends BaseReactPresenter<BaseState> {

    /**
     * Static dispatch hook checked at the top of every method here; while it is null the methods
     * run their own code.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Props of the hosting message flow, supplying the context used to start the activity, the
     * account identity, the data source and the chat target.
     */
    private MessageFlowViewContract.Props props;

    public VoiceHintPresenter(MessageFlowViewContract.Props props) {
        this.props = props;
    }

    @Override
    public void start() {
        // Without a hook set this method does nothing.
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("start.()V", new Object[]{this});
        }
    }

    @Override
    public boolean handleEvent(BubbleEvent<?> bubbleEvent) {
        // Stays false for any event that is not a matching click, so the method reports such
        // events as unhandled.
        boolean handle = false;
        IpChange change = $ipChange;
        if (change != null) {
            return (Boolean) change.ipc$dispatch("handleEvent.(Lcom/taobao/message/container/common/event/BubbleEvent;)Z", new Object[]{this, bubbleEvent});
        }
        if ("MPMMIEventBubbleClicked".equals(bubbleEvent.name)) {
            Object msgVO = bubbleEvent.data.get("MPMMLMessageVO");
            // The position is unboxed from the event data before the type checks below, so it is
            // read for every clicked bubble.
            int position = (int) bubbleEvent.data.get("MPMMLMessagePosition");
            // Only hint content whose custom extension type is 102 is handled here; any other
            // bubble leaves handle false.
            if (msgVO instanceof MessageVO && ((MessageVO)msgVO).content instanceof VideoVoiceChatHint && ((VideoVoiceChatHint) ((MessageVO)msgVO).content).getCustomMsgExtType() == 102) {
                handle =  onContentClick((MessageVO)msgVO, position);
            }
        }

        return handle;
    }

    private boolean onContentClick(MessageVO msgvo, int position) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Boolean) change.ipc$dispatch("onContentClick.(Lcom/taobao/message/ui/messageflow/data/MessageVO;I)Z", new Object[]{this, msgvo, position});
        }
        IXVideoChatPluginKitFactory factory = VideoChatPluginKitFactoryMgr.getInstance().getPluginFactory();
        // With no plugin factory no chat screen can be built, so the click is reported unhandled
        // and nothing is started.
        if (factory == null) {
            return false;
        }
        Intent videoChatActivityIntent = factory.createVideoChatKit().getVoiceChatActivityy(props.getOpenContext().getContext());
        int randomInt = Math.abs((new Random()).nextInt());
        long time = System.currentTimeMillis();


        videoChatActivityIntent.putExtra("EXTRA_CALLING_TYPE", 256);
        // The channel id joins the random number and the current millisecond time with an
        // underscore; for example 42 and 1000 give "42_1000".
        videoChatActivityIntent.putExtra("EXTRA_CHANNEL_ID", randomInt + "_" + time);
        videoChatActivityIntent.putExtra("EXTRA_OPEN_TYPE", 2);

        IAccount account = AccountContainer.getInstance().getAccount(props.getIdentify());
        // One-element arrays let the profile callbacks overwrite the values; the nick starts as
        // the account long nick and the avatar URL as an empty string, which stay in place if no
        // profile data is written.
        String[] nickName = new String[]{account.getLongNick()};
        ProfileService profileService = GlobalContainer.getInstance().get(DataSDKService.class, props.getIdentify(), props.getDataSource()).getProfileService();
        tryGetShowName(account.getLongNick(), nickName, profileService);
        String[] ava_url = new String[]{""};
        tryGetTargetAvatar(props.getTarget().getTargetId(), profileService, ava_url);

        // Copies whatever the callbacks have stored by this point, so a profile answer delivered
        // after these calls does not reach the intent.
        videoChatActivityIntent.putExtra("VideoChatNick", nickName[0]);
        videoChatActivityIntent.putExtra("VideoChatAvatarUrl", ava_url[0]);
        videoChatActivityIntent.putExtra("EXTRA_TARGET_ID", props.getTarget().getTargetId());

        // Carries the account long nick, identity and data source so the chat screen works under
        // the same account as this message flow.
        videoChatActivityIntent.putExtra("user_context", new com.taobao.message.kit.param.UserContext(
                account.getLongNick(),
                props.getIdentify(),
                props.getDataSource()
        ));

        // The click counts as handled only once the activity start has been requested.
        props.getOpenContext().getContext().startActivity(videoChatActivityIntent);
        return true;
    }

    /**
     * Looks up the target's profile, fetching remotely when no local copy exists, and stores the
     * first profile's avatar URL in ava_url[0]; an empty target id returns without a lookup and
     * leaves the array unchanged.
     */
    private void tryGetTargetAvatar(String targetId, ProfileService service, String[] ava_url){
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("tryGetTargetAvatar.(Ljava/lang/String;Lcom/taobao/message/service/inter/profile/ProfileService;[Ljava/lang/String;)V", new Object[]{this, targetId, service, ava_url});
            return;
        }
        if(TextUtils.isEmpty(targetId)){
            return;
        }
        final Target target = Target.obtain(targetId);
        service.listProfile(Arrays.asList(new ProfileParam(target)), FetchStrategy.REMOTE_WHILE_LACK_LOCAL, new DataCallback<Result<List<Profile>>>(){

            public static transient volatile IpChange $ipChange;

            @Override
            public void onData(Result<List<Profile>> result) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("onData.(Lcom/taobao/message/model/Result;)V", new Object[]{this, result});
                    return;
                }
                // A null result, null data or empty list keeps the previous avatar value.
                if (result == null || result.getData() == null || result.getData().size() <= 0) {
                    return;
                }
                Profile profile = result.getData().get(0);
                ava_url[0] = profile.getAvatarURL();
            }

            @Override
            public void onComplete() {
                IpChange change = $ipChange;
                // onComplete and onError do nothing beyond the hook, so a failed lookup leaves the
                // default value in place.
                if (change != null) {
                    change.ipc$dispatch("onComplete.()V", new Object[]{this});
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg, Object postData) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, errorCode, errorMsg, postData});
                }
            }
        });

    }

    /**
     * Same lookup as tryGetTargetAvatar but for the account name, storing the first profile's
     * display name in nickName[0]; an empty account name returns at once and keeps the long nick.
     */
    private void tryGetShowName(String accountName, String[] nickName, ProfileService service){
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("tryGetShowName.(Ljava/lang/String;[Ljava/lang/String;Lcom/taobao/message/service/inter/profile/ProfileService;)V", new Object[]{this, accountName, nickName, service});
            return;
        }
        if(TextUtils.isEmpty(accountName)){
            return;
        }
        final Target target = Target.obtain(accountName);
        service.listProfile(Arrays.asList(new ProfileParam(target)), FetchStrategy.REMOTE_WHILE_LACK_LOCAL, new DataCallback<Result<List<Profile>>>(){

            public static transient volatile IpChange $ipChange;

            @Override
            public void onData(Result<List<Profile>> result) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("onData.(Lcom/taobao/message/model/Result;)V", new Object[]{this, result});
                    return;
                }
                // A missing or empty result keeps the long nick already in the array.
                if (result == null || result.getData() == null || result.getData().size() <= 0) {
                    return;
                }
                Profile profile = result.getData().get(0);
                nickName[0] = profile.getDisplayName();
            }

            @Override
            public void onComplete() {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("onComplete.()V", new Object[]{this});
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg, Object postData) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, errorCode, errorMsg, postData});
                }
            }
        });

    }
}
