/*
 * Builds and refreshes the screen of a voice chat room: a speaker grid, follower and listener
 * grids, an audience summary with up to three avatars, an admin badge and a bottom bar. The
 * presenter drives it by calling the update and show methods, which all rely on the views and
 * adapters that initViews binds during onCreate, so none of them may run before it. Mic and
 * speaking state are written straight into the speaker adapter's own list items, and then the
 * changed rows are notified so only those rows redraw.
 */
package com.taobao.homeai.totalk.modules.room;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.taobao.android.cmykit.refresh.CmykRefreshItemAnimator;
import com.taobao.homeai.R;
import com.taobao.homeai.beans.impl.IHomeLogin;
import com.taobao.homeai.message.accs.model.ChatMessageModel;
import com.taobao.homeai.totalk.core.framework.BaseActivity;
import com.taobao.homeai.totalk.core.framework.BaseUI;
import com.taobao.homeai.totalk.modules.room.adapter.AudienceAdapter;
import com.taobao.homeai.totalk.modules.room.adapter.SpeakerAdapter;
import com.taobao.homeai.totalk.modules.room.dialog.UserInfoFragment;
import com.taobao.homeai.totalk.modules.room.enums.MicStatusEnum;
import com.taobao.homeai.totalk.modules.room.view.ChatBottomBar;
import com.taobao.homeai.totalk.modules.room.viewmodel.UserInfoViewModel;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.List;

import app.core.CollectionUtils;

public class ChatRoomUI extends BaseUI<ChatRoomPresenter> {

    /**
     * Followers and listeners share the AudienceAdapter type but have separate instances, so each
     * grid keeps its own data.
     */
    public SpeakerAdapter speakerAdapter;
    public AudienceAdapter followerAdapter;
    public AudienceAdapter listenerAdapter;


    public RecyclerView speakerList;
    public RecyclerView followerList;
    public RecyclerView listenerList;

    public ChatBottomBar bottomBar;

    /**
     * Hidden by updateFollowers whenever the follower list is empty.
     */
    public View followerArea;
    public View listenerArea;

    private TextView roomTitle;

    private FrameLayout audienceFrame;
    private TextView audienceCount;
    private View audienceCountView;
    private TUrlImageView firstAvatar;
    private TUrlImageView secondAvatar;
    private TUrlImageView thirdAvatar;
    private TUrlImageView adminAvatar;
    private TextView adminTitle;
    private LinearLayout adminLayout;

    public ChatRoomUI(BaseActivity activity) {
        super(activity);
    }


    /**
     * initViews runs before keepScreenOn, and every later update method depends on the fields it
     * fills.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        keepScreenOn();
    }

    public void initViews() {
        speakerList = findView(R.id.speaker);
        followerList = findView(R.id.follower);
        listenerList = findView(R.id.listener);

        roomTitle = findView(R.id.tv_room_title);

        followerArea = findView(R.id.follower_area);
        listenerArea = findView(R.id.listener_area);

        bottomBar = findView(R.id.layout_bottom_bar);
        // Clicks in the bottom bar are passed to the presenter; the bar stays hidden until
        // showBottomBar is called.
        bottomBar.setBottomBarAction(getPresenter());
        bottomBar.setVisibility(View.GONE);

        LottieAnimationView lottieAnimationView = findView(R.id.lv_head_chat);
        lottieAnimationView.setAnimation(R.raw.anim_chat_title);
        // The title animation starts from its first frame and repeats with no end.
        lottieAnimationView.setProgress(0);
        lottieAnimationView.loop(true);
        lottieAnimationView.playAnimation();
        findView(R.id.exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A failure while leaving is printed instead of being thrown out of the click
                // handler.
                try {
                    getPresenter().leaveRoom();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        speakerAdapter = new SpeakerAdapter(activity);
        speakerList.setAdapter(speakerAdapter);
        setupItemAnimator(speakerList);
        // Four speakers per row; the follower and listener grids use the same column count.
        speakerList.setLayoutManager(new GridLayoutManager(activity, 4));
        speakerList.setNestedScrollingEnabled(false);
        speakerList.setHasFixedSize(true);
        configureList(speakerList);

        followerAdapter = new AudienceAdapter(activity);
        followerList.setAdapter(followerAdapter);
        setupItemAnimator(followerList);
        followerList.setLayoutManager(new GridLayoutManager(activity, 4));
        configureList(followerList);

        listenerAdapter = new AudienceAdapter(activity);
        listenerList.setAdapter(listenerAdapter);
        setupItemAnimator(listenerList);
        listenerList.setLayoutManager(new GridLayoutManager(activity, 4));
        configureList(listenerList);

        audienceFrame = findView(R.id.audience_ft);
        audienceCount = findView(R.id.tv_audience_count);
        audienceCountView = findView(R.id.cv_audience_count);
        firstAvatar = findView(R.id.avatar_fir);
        secondAvatar = findView(R.id.avatar_sec);
        thirdAvatar = findView(R.id.avatar_third);
        adminLayout = findView(R.id.ft_room_admin);
        adminAvatar = findView(R.id.iv_admin_avatar);
        adminTitle = findView(R.id.tv_admin_title);


    }

    /**
     * Turning off change animations and setting the change duration to zero makes the
     * notifyItemChanged calls from the mic and speaking updates redraw a row at once, without a
     * cross-fade. The instanceof check is needed because getItemAnimator returns the base type.
     */
    private void setupItemAnimator(RecyclerView recyclerView) {
        recyclerView.setItemAnimator(new CmykRefreshItemAnimator());
        RecyclerView.ItemAnimator ia = recyclerView.getItemAnimator();
        if (ia instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) ia).setSupportsChangeAnimations(false);
        }
        recyclerView.getItemAnimator().setChangeDuration(0);
    }

    /**
     * hasFixedSize tells the RecyclerView that adapter changes do not alter its own size, so it
     * can skip a full relayout.
     */
    private void configureList(RecyclerView list) {
        list.setNestedScrollingEnabled(false);
        list.setHasFixedSize(true);
    }

    public void setRoomTitle(String title) {
        roomTitle.setText(title);
    }

    /**
     * The bar is made visible before it is filled with the given user's model.
     */
    public void showBottomBar(UserInfoViewModel userInfoViewModel) {
        bottomBar.setVisibility(View.VISIBLE);
        bottomBar.initBottomBar(userInfoViewModel);
    }


    public void updateSpeakers(List<UserInfoViewModel> userInfoViewModels) {
        speakerAdapter.setData(userInfoViewModels);
    }

    /**
     * Each call sets a new click listener, so the dialog always opens for the most recently shown
     * admin.
     */
    public void showAdmin(UserInfoViewModel model) {
        adminAvatar.setImageUrl(model.avatar);
        adminTitle.setText(model.nick);
        adminLayout.setVisibility(View.VISIBLE);
        adminLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfoFragment.openDialog(activity, model);
            }
        });
    }

    /**
     * A null or empty list hides the whole audience frame and returns early. Avatars fill from the
     * right: one viewer goes in the third slot, two go in the second and third, and three or more
     * fill all slots with the first three entries. For a list of 5, the count badge shows "5" and
     * avatars 0, 1 and 2 are shown.
     */
    public void updateAudience(List<UserInfoViewModel> userInfoViewModels) {
        if (CollectionUtils.isEmpty(userInfoViewModels)) {
            audienceFrame.setVisibility(View.GONE);
            return;
        }
        audienceFrame.setVisibility(View.VISIBLE);
        // The count badge appears only when there are more viewers than avatar slots, which is
        // more than 3.
        audienceCountView.setVisibility(userInfoViewModels.size() > 3 ? View.VISIBLE : View.GONE);
        // Concatenating with "" passes a String; passing the int would make setText treat it as a
        // resource id.
        audienceCount.setText("" + userInfoViewModels.size());
        audienceFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.openAudienceList();
            }
        });
        if (userInfoViewModels.size() == 1) {
            thirdAvatar.setImageUrl(userInfoViewModels.get(0).avatar);
            firstAvatar.setImageUrl(null);
            secondAvatar.setImageUrl(null);
        } else if (userInfoViewModels.size() == 2) {
            secondAvatar.setImageUrl(userInfoViewModels.get(0).avatar);
            thirdAvatar.setImageUrl(userInfoViewModels.get(1).avatar);
            firstAvatar.setImageUrl(null);
        } else if (userInfoViewModels.size() >= 3) {
            firstAvatar.setImageUrl(userInfoViewModels.get(0).avatar);
            secondAvatar.setImageUrl(userInfoViewModels.get(1).avatar);
            thirdAvatar.setImageUrl(userInfoViewModels.get(2).avatar);
        }

    }

    /**
     * An empty list hides the area but leaves the adapter's previous data as it is.
     */
    public void updateFollowers(List<UserInfoViewModel> userInfoViewModels) {
        if (CollectionUtils.isEmpty(userInfoViewModels)) {
            followerArea.setVisibility(View.GONE);
        } else {
            followerArea.setVisibility(View.VISIBLE);
            followerAdapter.setData(userInfoViewModels);
        }

    }

    public void showNewMessageTip() {
        bottomBar.showNewMessageTip();
    }

    public void showBottomTip(String tip) {
        bottomBar.showBottomTip(tip);
    }

    public void hideBottomTip() {
        bottomBar.hideBottomTip();
    }

    public void addNoticeEvent(ChatMessageModel model) {
        bottomBar.addNoticEvent(model);
    }

    /**
     * true maps to CLOSED and false to NORMAL, for both the bar icon and the user's speaker row.
     */
    public void setMuted(boolean isMicClosed) {
        bottomBar.setSpeakerState(isMicClosed);
        updateMicStatus(isMicClosed ? MicStatusEnum.CLOSED : MicStatusEnum.NORMAL);
    }

    /**
     * Finds the logged-in user's row by comparing ids without regard to case, writes the mic code
     * into that item and notifies that index. For example, with speakers [a, b, c] and user b, the
     * loop stops at i = 1.
     */
    private void updateMicStatus(MicStatusEnum micStatusEnum) {
        String userId = IHomeLogin.getInstance().getUserId();
        List<UserInfoViewModel> speakers = speakerAdapter.getData();
        int i = 0;
        for (; i < speakers.size(); i++) {
            if (speakers.get(i).userStrId.equalsIgnoreCase(userId)) {
                break;
            }
        }
        // -1 when the current user is not among the speakers
        if (i == speakers.size()) {
            i = -1;
        }
        // The item is changed only when the user was found.
        if (i >= 0) {
            speakers.get(i).micStatus = micStatusEnum.getCode();
        }

        speakerAdapter.notifyItemChanged(i);


    }

    /**
     * Each speaker's userStrId is parsed as a long and matched against the speaking ids, so ids
     * must be numeric or parseLong throws. This method only sets the flag to true; rows not in the
     * list keep whatever value they had before.
     */
    public void updateSpeakingUsers(List<Long> speakingUsers) {
        List<UserInfoViewModel> userInfoViewModelList = speakerAdapter.getData();
        for(int i = 0; i < userInfoViewModelList.size(); i++){
            if(speakingUsers.contains(Long.parseLong(userInfoViewModelList.get(i).userStrId))){
                userInfoViewModelList.get(i).isSpeaking = true;
                speakerAdapter.notifyItemChanged(i);
            }
        }

    }

    /**
     * The flag holds for as long as this activity's window is shown.
     */
    public void keepScreenOn() {
        this.activity.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }


    /**
     * With an empty body, this UI does nothing when back is pressed; leaving the room goes through
     * the exit button and leaveRoom instead.
     */
    @Override
    public void onBackPressed() {

    }
}
