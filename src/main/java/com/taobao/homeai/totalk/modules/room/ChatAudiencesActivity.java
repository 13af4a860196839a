/*
 * Shows a room's audience as a four-column grid and keeps it current while the screen is open. The
 * static start method passes the audience list in as a Serializable intent extra. onCreate reads
 * it back, builds the list in initViews, and setAudiences fills the adapter and registers with
 * BeatsManager. From then on, onRoomDetailChanged replaces the grid data on each room update until
 * onDestroy unregisters. An empty initial list closes the screen instead.
 */
package com.taobao.homeai.totalk.modules.room;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.cmykit.refresh.CmykRefreshItemAnimator;
import com.taobao.homeai.R;
import com.taobao.homeai.totalk.core.framework.BaseActivity;
import com.taobao.homeai.totalk.modules.room.adapter.AudienceAdapter;
import com.taobao.homeai.totalk.modules.room.view.RecyclerViewEmptySupport;
import com.taobao.homeai.totalk.modules.room.viewmodel.RoomDetailViewModel;
import com.taobao.homeai.totalk.modules.room.viewmodel.UserInfoViewModel;

import java.io.Serializable;
import java.util.List;

import app.core.CollectionUtils;
import com.taobao.homeai.utils.TrackingUtils;
import tb.BeatsManager;

public class ChatAudiencesActivity extends BaseActivity implements BeatsManager.BeatsListener {

    public static transient volatile IpChange $ipChange;
    /**
     * Created in initViews, so it is null until onCreate has reached that call.
     */
    public AudienceAdapter adapter;
    private RecyclerViewEmptySupport audienceList;

    /**
     * Routes three recognized method-name hashes to callSuperOnResume, callSuperOnCreate and
     * callSuperOnDestroy; any other name throws InstantReloadException.
     */
    public static Object ipc$super(ChatAudiencesActivity chatAudiencesActivity, String methodName, Object... args) throws InstantReloadException {
        int hashCode = methodName.hashCode();
        if (hashCode == -1512649357) {
            chatAudiencesActivity.callSuperOnResume();
            return null;
        } else if (hashCode != -1504501726) {
            if (hashCode != -641568046) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/homeai/totalk/modules/room/ChatAudiencesActivity"));
            }
            chatAudiencesActivity.callSuperOnCreate((Bundle) args[0]);
            return null;
        } else {
            chatAudiencesActivity.callSuperOnDestroy();
            return null;
        }
    }

    @Override
    public boolean isDarkStatusBar() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("d.()Z", new Object[]{this})).booleanValue();
        }
        return false;
    }

    /**
     * Does nothing when the view model is null or has no audiences, so this entry point never
     * opens an empty screen. The cast requires the runtime list to be Serializable; otherwise
     * putExtra's argument throws ClassCastException.
     */
    public static void start(Context context, RoomDetailViewModel roomDetailViewModel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Lcom/taobao/homeai/totalk/modules/room/viewmodel/RoomDetailViewModel;)V", new Object[]{context, roomDetailViewModel});
        } else if (roomDetailViewModel != null && !CollectionUtils.isEmpty(roomDetailViewModel.audiences)) {
            Intent intent = new Intent(context, ChatAudiencesActivity.class);
            intent.putExtra("key_intent_room_audiences", (Serializable) roomDetailViewModel.audiences);
            context.startActivity(intent);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, bundle});
            return;
        }
        super.onCreate(bundle);
        setContentView(R.layout.activity_chatroom_audiences);
        initStatusBar();
        Intent intent = getIntent();
        if (intent == null || intent.getExtras() == null || !intent.getExtras().containsKey("key_intent_room_audiences")) {
            finish();
        }
        setPageInfo("Page_iHomeAPP_AudienceList", "a212qk.audiencelist");
        initViews();
        // Any failure reading or casting the extra is printed, and the adapter is left without
        // data and the activity is not registered with BeatsManager.
        try {
            setAudiences((List) intent.getExtras().getSerializable("key_intent_room_audiences"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run before setAudiences, because both setAudiences and onRoomDetailChanged write into
     * the adapter created here.
     */
    private void initViews() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("g.()V", new Object[]{this});
            return;
        }
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View view) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                    return;
                }
                ChatAudiencesActivity.this.finish();
            }
        });
        this.audienceList = (RecyclerViewEmptySupport) findViewById(R.id.ry_audiences);
        this.adapter = new AudienceAdapter(this);
        this.audienceList.setAdapter(this.adapter);
        this.audienceList.setEmptyView(findViewById(R.id.lt_audience_empty));
        configureAnimator(this.audienceList);
        // Four columns: for example, 10 audience members fill three rows, and the last row holds
        // two.
        this.audienceList.setLayoutManager(new GridLayoutManager(this, 4));
    }

    /**
     * Change animations are switched off and the change duration set to zero, so that replacing
     * data on each room update redraws cells in place. The instanceof check applies the first
     * setting only if CmykRefreshItemAnimator is a SimpleItemAnimator; the duration is set either
     * way.
     */
    private void configureAnimator(RecyclerView recyclerView) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/support/v7/widget/RecyclerView;)V", new Object[]{this, recyclerView});
            return;
        }
        recyclerView.setItemAnimator(new CmykRefreshItemAnimator());
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        recyclerView.getItemAnimator().setChangeDuration(0);
    }

    /**
     * An empty list finishes the activity. A null list throws at isEmpty, and onCreate's catch
     * block prints that exception.
     */
    private void setAudiences(List<UserInfoViewModel> list) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, list});
        } else if (list.isEmpty()) {
            finish();
        } else {
            this.adapter.setData(list);
            // Registration happens only after data is set, so an audience that starts empty never
            // subscribes; onDestroy calls removeListener whether or not this line ran.
            BeatsManager.getInstance().addListener(this);
        }
    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
            return;
        }
        super.onResume();
        TrackingUtils.trackPageEvent(this, getPageTitle(), true, getPageUrl());
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }
        super.onDestroy();
        BeatsManager.getInstance().removeListener(this);
    }

    @Override
    public void onRoomDetailChanged(RoomDetailViewModel roomDetailViewModel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/totalk/modules/room/viewmodel/RoomDetailViewModel;)V", new Object[]{this, roomDetailViewModel});
        } else if (roomDetailViewModel != null) {
            this.adapter.setData(roomDetailViewModel.audiences);
        }
    }

    /**
     * These helpers let the static ipc$super reach the BaseActivity implementations, which a
     * static method cannot call through super itself.
     */
    private void callSuperOnCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    private void callSuperOnDestroy() {
        super.onDestroy();
    }

    private void callSuperOnResume() {
        super.onResume();
    }
}
