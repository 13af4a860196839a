/*
 * Sets up the talk-room feature. It registers three URL-to-dialog-fragment routes, bridges
 * incoming ACCS chat messages into TotalkMessageBusiness, and registers a navigation preprocessor.
 * Messages flow from the AccsDataManager observer through dispatchMessage to the registered
 * listeners. The listener added here reacts only to room-invite events: it shows a confirm dialog
 * on the top activity and, on confirm, navigates to the room URL.
 */
package com.taobao.homeai.totalk;

import android.app.Activity;
import android.app.Application;
import android.support.v4.app.Fragment;

import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.homeai.message.accs.model.ChatMessageModel;
import com.taobao.homeai.share.environment.IHomeAppEnv;
import com.taobao.homeai.totalk.modules.message.MessageListener;
import com.taobao.homeai.totalk.modules.message.TotalkMessageBusiness;
import com.taobao.homeai.totalk.modules.message.enums.MessageEventType;
import com.taobao.homeai.totalk.modules.room.dialog.HandUpAdminFragment;
import com.taobao.homeai.totalk.modules.room.dialog.InviteFollowersFragment;
import com.taobao.homeai.totalk.modules.room.dialog.UserInfoFragment;
import com.taobao.router.core.FragmentRouter;
import com.taobao.router.core.RouteCollector;
import com.taobao.homeai.message.accs.AccsDataManager;
import com.taobao.homeai.message.accs.ChatMessageObserver;
import com.taobao.tao.log.TLog;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import tb.ConfirmDialog;

public class Launcher_Init_Totalk implements Serializable {

    private static final String TAG = "Launcher_Init_Totalk";
    /**
     * Kept in a field, so the listener handed to TotalkMessageBusiness stays referenced by this
     * object.
     */
    private MessageListener enterRoomInviteHandler;

    /**
     * The map argument is not read here; application supplies the strings and resources that the
     * route and message callbacks use.
     */
    public void init(final Application application, HashMap<String, Object> map) {
        TLog.logi(TAG, " Launcher_Init_Totalk do init");


        initFragmentRouter(application);


        initChatMessageObserver(application);

        //初始化NavProcessor
        initNavProcessor();
    }

    private void initNavProcessor() {
        Nav.registerPreprocessor(new TotalkNavPreprocessor());
    }

    private void initFragmentRouter(final Application application){
        // Each key is a URL string resource resolved when routes are collected; FragmentRouter
        // maps it to the dialog fragment class to show.
        FragmentRouter.registerRoutes(new RouteCollector() {
            @Override
            public void collectRoutes(Map<String, Class<? extends Fragment>> map) {
                map.put(application.getString(R.string.url_totalk_room_invite_follower), InviteFollowersFragment.class);
                map.put(application.getString(R.string.url_totalk_room_user_info), UserInfoFragment.class);
                map.put(application.getString(R.string.url_totalk_room_hand_up_admin), HandUpAdminFragment.class);
            }
        });
    }

    /**
     * 注册监听进入房间邀请消息
     *
     * */
    private void initChatMessageObserver(final Application application){
        enterRoomInviteHandler = new MessageListener(){
            @Override
            public void onMessage(final ChatMessageModel chatMessageModel) {
                // Any other event type is ignored by this listener.
                if (MessageEventType.getByEventType(chatMessageModel.eventType)
                        == MessageEventType.INVITE_ENTER_ROOM_ACCS){

                    // The dialog and the later navigation both use the activity that is on top
                    // when the message arrives, captured here for the confirm callback.
                    final Activity activity = IHomeAppEnv.getInstance().getTopActivity();
                   ConfirmDialog.show(activity, application.getString(R.string.action_enter_room_confirm, chatMessageModel.content.fromUserNick), application.getString(R.string.dialog_cancel)
                            ,application.getString(R.string.dialog_confirm), new ConfirmDialog.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    // The room id fills the URL template's first argument; the
                                    // second is an empty string.
                                    String joinRoomUrl = application.getResources().getString(R.string.url_enter_totalk_room, chatMessageModel.content.roomId, "");

                                  Nav.from(activity).toUri(joinRoomUrl);

                                }
                            });
                }
            }
        };
        // Registered before the ACCS observer below, so messages dispatched through it already
        // reach this listener.
        TotalkMessageBusiness.getInstance().addListener(enterRoomInviteHandler);

        // Forwards every ACCS chat message unchanged; filtering by event type happens in the
        // listeners.
        AccsDataManager.getInstance(application).addObserver(new ChatMessageObserver() {
            @Override
            public void onReceive(ChatMessageModel chatMessageModel) {
                TotalkMessageBusiness.getInstance().dispatchMessage(chatMessageModel);

            }
        });
    }
}
