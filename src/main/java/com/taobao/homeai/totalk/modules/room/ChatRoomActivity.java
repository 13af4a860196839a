/*
 * Hosts the chat room screen as an activity typed over ChatRoomModel, ChatRoomUI and
 * ChatRoomPresenter through BaseMVPActivity. The activity itself supplies the layout, sets up the
 * status bar and page info at creation, reports a page view on every resume, and passes permission
 * results to the presenter. Every override first checks $ipChange and forwards the call to it when
 * it is set.
 */
package com.taobao.homeai.totalk.modules.room;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.homeai.totalk.core.framework.BaseMVPActivity;

import com.taobao.homeai.utils.TrackingUtils;

public class ChatRoomActivity extends BaseMVPActivity<ChatRoomModel, ChatRoomUI, ChatRoomPresenter> {

    public static transient volatile IpChange $ipChange;

    /**
     * Routes three recognized method-name hashes to the onResume, onCreate and
     * onRequestPermissionsResult helpers, unboxing the request code from a Number for the last;
     * any other name throws InstantReloadException.
     */
    public static Object ipc$super(ChatRoomActivity chatRoomActivity, String methodName, Object... args) throws InstantReloadException {
        int hashCode = methodName.hashCode();
        if (hashCode == -1512649357) {
            chatRoomActivity.callSuperOnResume();
            return null;
        } else if (hashCode == -641568046) {
            chatRoomActivity.callSuperOnCreate((Bundle) args[0]);
            return null;
        } else if (hashCode != 602429250) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/homeai/totalk/modules/room/ChatRoomActivity"));
        } else {
            chatRoomActivity.callSuperOnRequestPermissionsResult(((Number) args[0]).intValue(), (String[]) args[1], (int[]) args[2]);
            return null;
        }
    }

    /**
     * Layout resource id that this activity hands to BaseMVPActivity.
     */
    @Override
    public int getLayoutId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("g.()I", new Object[]{this})).intValue();
        }
        return R.layout.activity_chatroom;
    }

    @Override
    public boolean isDarkStatusBar() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("d.()Z", new Object[]{this})).booleanValue();
        }
        return false;
    }

    @Override
    public void onCreate(Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, bundle});
            return;
        }
        super.onCreate(bundle);
        initStatusBar();
        setPageInfo("Page_iHomeAPP_ToTalkRoom", "a212qk.totalkroom");
    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
            return;
        }
        super.onResume();
        // Sends a page event on every resume, so returning to the room from another screen is
        // counted again.
        TrackingUtils.trackPageEvent(this, getPageTitle(), true, getPageUrl());
    }

    @Override
    public void onRequestPermissionsResult(int i, @NonNull String[] strArr, @NonNull int[] iArr) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onRequestPermissionsResult.(I[Ljava/lang/String;[I)V", new Object[]{this, new Integer(i), strArr, iArr});
            return;
        }
        // The presenter sees the results before the base implementation runs; getPresenter() must
        // return a presenter by the time the system delivers results.
        getPresenter().onRequestPermissionsResult(i, strArr, iArr);
        super.onRequestPermissionsResult(i, strArr, iArr);
    }

    /**
     * Lets ipc$super reach the base implementation, which a static method cannot call through
     * super itself.
     */
    private void callSuperOnRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);
    }

    private void callSuperOnCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    private void callSuperOnResume() {
        super.onResume();
    }
}
