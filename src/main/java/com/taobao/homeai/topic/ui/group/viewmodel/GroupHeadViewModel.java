/*
 * Renders the header of a group page from a JSON payload and handles its toolbar, share and follow
 * interactions. renderData copies the payload into member state (admin flag, follower count, image
 * and share URLs) and fills the views. onClick reads that state to share the group, open editing,
 * or call toggleFollow. toggleFollow calls GroupJoinService and, on success, updates the buttons,
 * the follower count in jsonData, a follower broadcast and the listener. The constructor registers
 * a local receiver for image-selection results, so unregisterReceiver3 must be called when the
 * header goes away; openImagePicker starts the selection screen whose result that receiver applies
 * to the logo or background.
 */
package com.taobao.homeai.topic.ui.group.viewmodel;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.liquidue.model.LUEContext;
import com.taobao.android.cmykit.common.GroupFollowerBroadcast;
import com.taobao.android.community.biz.imageviewer.data.MediaViewerModel;
import com.taobao.android.community.core.network.ApiResponse2;
import com.taobao.android.community.core.network.ResponseData;
import com.taobao.android.community.imageviewer.data.MediaModel;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.homeai.beans.impl.IHomeLogin;
import com.taobao.homeai.topic.ui.group.GroupFragment;
import com.taobao.homeai.topic.ui.group.edit.GroupEditActivity;
import com.taobao.homeai.topic.ui.group.service.GroupJoinService;
import com.taobao.homeai.topic.ui.view.CollapsibleToolbar;
import com.taobao.homeai.utils.ConfigResources;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.HomeToast;
import com.taobao.homeai.view.widgets.TPImageView;
import com.taobao.tao.Globals;
import com.taobao.tao.util.StringUtil;
import com.taobao.uikit.extend.feature.features.PhenixOptions;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.ut.share.business.ShareBusiness;
import com.ut.share.business.ShareContent;
import com.ut.share.business.WWMessageType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.media.LiquidUeEngine;
import app.media.ResultCallback2;

// 小组头信息渲染
public class GroupHeadViewModel extends AbstractGroupViewModel implements View.OnClickListener {

    /**
     * Used for resources, toasts, navigation and sharing; the back button casts it to Activity,
     * which throws ClassCastException for any other Context.
     */
    private Context context2;
    private FrameLayout backgroundLayout;
    private TUrlImageView backgroundImage;
    private TPImageView logoImage;
    private TextView titleText;
    private TextView toolbarTitle;
    private Button joinButton;
    private TextView editButton;

    private String groupId;
    private String groupName;

    /**
     * Changed only for non-admins, either when renderData parses the payload or after a confirmed
     * follow or leave in toggleFollow.
     */
    private boolean isFollowed = false;
    private boolean isAdmin = false;
    /**
     * Parsed once in renderData, then adjusted locally by one after each successful toggle rather
     * than fetched again.
     */
    private Integer followerNum;
    /**
     * Kept as a string because it goes straight into the share texts; addToArticleCount parses it
     * when it has to add to it.
     */
    private String totalArticleNum;

    /**
     * canUpdateLogo and forbiddenLogoReason are only forwarded to the image picker; the receiver
     * clears canUpdateLogo after a logo change.
     */
    private boolean canUpdateLogo;
    private String forbiddenLogoReason;
    private String editTips;

    private String shareUrl;
    private String backgroundImageUrl;
    private String logoImageUrl;
    private JSONObject mainAdministrator;

    /**
     * Receives getJsonData() at the start of every renderData and after every successful follow
     * change.
     */
    private GroupInfoListener listener;

    public void setListener(GroupInfoListener listener){
        this.listener = listener;
    }

    public interface GroupInfoListener {
        void onGroupInfoUpdated(JSONObject jsonObject);
    }

    /**
     * initViews needs the view stored by super, so the super call must come first; the receiver
     * listens for the "ihome.group.selectImg" action on the local broadcast manager.
     */
    public GroupHeadViewModel(Context context, View view, String groupId, GroupFragment fragment) {
        super(view, fragment);
        this.context2 = context;
        this.groupId = groupId;
        initViews();
        LocalBroadcastManager.getInstance(context).registerReceiver(imageSelectReceiver,new IntentFilter("ihome.group.selectImg"));
    }

    /**
     * Every id looked up here must exist in the layout with the cast type, otherwise a
     * NullPointerException or ClassCastException is thrown; the toolbar is added as the app bar's
     * offset listener so it reacts to collapsing.
     */
    public void initViews() {
        backgroundLayout = (FrameLayout) view.findViewById(R.id.ft_bg_iv);
        backgroundImage = (TUrlImageView) view.findViewById(R.id.topic_content_background_iv);
        logoImage = (TPImageView) view.findViewById(R.id.topic_content_icon_iv);
        titleText = (TextView) view.findViewById(R.id.topic_title);
        toolbarTitle = (TextView) view.findViewById(R.id.toolbar_title);
        joinButton = (Button) view.findViewById(R.id.topic_join_btn);
        joinButton.setOnClickListener(this);
        view.findViewById(R.id.toolbar_back_btn).setOnClickListener(this);
        view.findViewById(R.id.toolbar_action_icon).setOnClickListener(this);
        editButton = (TextView) view.findViewById(R.id.toolbar_edit_btn);
        editButton.setOnClickListener(this);

        CollapsibleToolbar toolbar = (CollapsibleToolbar) view.findViewById(R.id.toolbar);
        AppBarLayout appBarLayout = (AppBarLayout) view.findViewById(R.id.appbar_layout);
        appBarLayout.addOnOffsetChangedListener(toolbar);
    }

    /**
     * The content argument is ignored; an empty title, or the literal string "null" in any case,
     * leaves the current text unchanged.
     */
    public void setTitle(String title, String content) {
        if (!TextUtils.isEmpty(title) && ! "null".equalsIgnoreCase(title)) {
            titleText.setText(title);
        }
    }


    @Override
    public void renderData(JSONObject data) {
        // The listener runs before any field is read from data, so it sees whatever jsonData holds
        // at this point.
        if(listener!=null){
            listener.onGroupInfoUpdated(getJsonData());
        }
        isAdmin = data.getBooleanValue("admin");
        // The edit button is shown here only for admins; for other users updateFollowState decides
        // its visibility.
        if (isAdmin) {
            editTips = data.getString("editTips");
            editButton.setVisibility(View.VISIBLE);
            editButton.setText(R.string.group_manager_btn_text);
        }
        shareUrl = data.getString("shareUrl");
        canUpdateLogo = data.getBooleanValue("canUpdateLogo");
        forbiddenLogoReason = data.getString("forbiddenUpdateLogoReason");
        backgroundImageUrl = data.getString("groupBackgroundImgUrl");
        logoImageUrl = data.getString("groupLogoImgUrl");
        backgroundImage.setImageUrl(backgroundImageUrl);
        // The click listeners read the fields at click time, so a URL that imageSelectReceiver
        // replaced is what the next picker shows.
        backgroundImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openImagePicker(backgroundImageUrl,"bgImg");
            }
        });
        logoImage.setImageUrl(logoImageUrl, new PhenixOptions().bitmapProcessors(new com.taobao.phenix.compat.effects.c(10f, -1)));
        logoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openImagePicker(logoImageUrl, "logo");
            }
        });
        groupName = data.getString("groupName");
        titleText.setText(groupName);
        toolbarTitle.setText(groupName);
        // Integer.parseInt throws NumberFormatException when followerNum is missing or not
        // numeric; "12" gives 12.
        followerNum = Integer.parseInt(data.getString("followerNum"));
        totalArticleNum = data.getString("totalArticlNum");
        data.getString("groupMemberListTargetUrl");

        // Relies on isAdmin already being set above, so it has to stay after the admin check.
        updateFollowState(data);
        // Announces the freshly loaded count as an UPDATE so other screens can sync their copy.
        GroupFollowerBroadcast.sendFollowerCount(context2, GroupFollowerBroadcast.TypeEnum.UPDATE, groupId, String.valueOf(followerNum));
        mainAdministrator = data.getJSONObject("mainAdministrator");
    }

    /**
     * For admins the join button turns into a manager button and isFollowed is left untouched. For
     * others, Boolean.parseBoolean yields true only for the string "true" in any case, so a
     * missing value counts as not followed. The edit button then acts as a second follow control
     * and is visible only while not following.
     */
    private void updateFollowState(JSONObject data) {
        if (isAdmin) {
            joinButton.setTextColor(Globals.getApplication().getResources().getColor(R.color.topic_text_dark_black));
            joinButton.setBackgroundResource(R.drawable.topic_unjoin_bg);
            joinButton.setText(R.string.group_manager_btn_text);
        } else {
            isFollowed = Boolean.parseBoolean(data.getString("followed"));
            joinButton.setText(getFollowText(isFollowed));
            updateJoinButtonStyle(isFollowed);

            if (!isFollowed) {
                editButton.setVisibility(View.VISIBLE);
                editButton.setText("关注");
                editButton.setTag("false");
            } else {
                editButton.setVisibility(View.GONE);
                editButton.setTag("true");
            }
        }
    }

    /**
     * Followed uses group_black text on the join background; not followed uses black text on the
     * unjoin background.
     */
    private void updateJoinButtonStyle(boolean followed) {
        joinButton.setTextColor(followed ? context2.getResources().getColor(R.color.group_black) : Color.BLACK);
        joinButton.setBackgroundResource(followed ? R.drawable.topic_join_bg : R.drawable.topic_unjoin_bg);
    }

    @Override
    public void onClick(View v) {
        // The join button and the toolbar edit button share the same admin and follow logic; only
        // the edit path disables its button before the request.
        if (v.getId() == R.id.toolbar_back_btn) {
            ((Activity) context2).onBackPressed();
        }else if (v.getId() == R.id.toolbar_action_icon) {
            HashMap<String, String> params = new HashMap<>();
            params.put("topicId", groupId);
            TrackingUtils.trackClickEvent(pageTitle, "groupShare", params);
            ShareContent shareContent = new ShareContent();
            // For example, followerNum 12 and totalArticleNum "30" are passed as "12" and "30"
            // into the format resource.
            shareContent.title = context2.getString(R.string.topic_content_share_count_desc, String.valueOf(followerNum), totalArticleNum);
            shareContent.description = groupName;
            shareContent.imageUrl = logoImageUrl;
            shareContent.url = shareUrl;
            shareContent.businessId = "ihome_group";

            Map<String, Object> tplparams = new HashMap<>();
            tplparams.put("avatar", "");
            tplparams.put("title", groupName);
            // The description falls back to a fixed prompt when the article count is empty or "0".
            if (StringUtil.isEmpty(totalArticleNum) || "0".equalsIgnoreCase(totalArticleNum)) {
                tplparams.put("desc", "快来参与吧");
            } else {
                tplparams.put("desc", context2.getString(R.string.topic_content_share_count_desc, String.valueOf(followerNum), totalArticleNum));
            }
            // Takes up to five top images from the fragment; if there are none, a single entry
            // with the logo at 750 by 449 is added, so the template always gets at least one
            // image.
            JSONArray images = fragment.getTopImages(5);
            if (images == null || images.size() == 0) {
                if (images == null) {
                    images = new JSONArray();
                }
                JSONObject topImage = new JSONObject();
                topImage.put("image", logoImageUrl);
                topImage.put("width", 750);
                topImage.put("height", 449);
                images.add(topImage);
            }
            tplparams.put("images", images);
            tplparams.put("total", totalArticleNum);
            tplparams.put("isGroupOwner", isAdmin);
            // The nick is added only when the viewer is an admin and the payload carried a
            // mainAdministrator object.
            if(isAdmin && mainAdministrator != null){
                tplparams.put("nick", mainAdministrator.getString("displayName"));
            }
            shareContent.wwMsgType = WWMessageType.WWMessageTypeDetail;
            shareContent.templateParams = tplparams;
            // Sharing only runs when context2 is an Activity.
            if(context2 instanceof Activity){
                ShareBusiness.share((Activity) view.getContext(), shareContent);
            }
        } else if (v.getId() == R.id.topic_join_btn) {
            if (isAdmin) {
                TrackingUtils.trackClickEvent(pageTitle, "groupEdit", null);
                if (!TextUtils.isEmpty(editTips)) {
                    HomeToast.makeTextWithDuration(context2, editTips, Toast.LENGTH_SHORT).show();
                } else {
                    GroupEditActivity.openGroupInfo(context2, groupId);
                }
            } else {
                // Without a logged-in user id, the login flow starts and no follow request is
                // sent.
                if(TextUtils.isEmpty(IHomeLogin.getInstance().getUserId())){
                    IHomeLogin.getInstance().loginWithFlag(true);
                } else {
                    toggleFollow(!isFollowed);
                }
            }
        } else if (v.getId() == R.id.toolbar_edit_btn) {
            if (isAdmin) {
                TrackingUtils.trackClickEvent(pageTitle, "groupEdit", null);
                if (!TextUtils.isEmpty(editTips)) {
                    HomeToast.makeTextWithDuration(context2, editTips, Toast.LENGTH_SHORT).show();
                } else {
                    GroupEditActivity.openGroupInfo(context2, groupId);
                }
            } else {
                if(TextUtils.isEmpty(IHomeLogin.getInstance().getUserId())){
                    IHomeLogin.getInstance().loginWithFlag(true);
                } else {
                    // Stays disabled until a callback, or on leave the delayed runnable, enables
                    // it again.
                    editButton.setEnabled(false);
                    toggleFollow(!isFollowed);
                }
            }
        }
    }

    /**
     * Order: the admin guard, then disabling the join button, tracking, building the callback, and
     * finally sending the join or leave request.
     */
    private void toggleFollow(final boolean isFollow) {
        if (isAdmin) {
            // Admins cannot toggle membership; they get a toast and no request is sent.
            HomeToast.makeTextWithDuration(context2, ConfigResources.getString(R.string.topic_admin_unfollow_tip), Toast.LENGTH_SHORT).show();
            return;
        }
        joinButton.setEnabled(false);
        HashMap<String, String> params = new HashMap<>();
        params.put("topicId", groupId);
        params.put("isJoin", "" + isFollow);
        TrackingUtils.trackClickEvent("Page_iHomeAPP_Group","joinGroup",params);
        ResultCallback2<ApiResponse2<ResponseData>> resultCallback2 = new ResultCallback2<ApiResponse2<ResponseData>>() {
            @Override
            public void onSuccess(ApiResponse2<ResponseData> response) {
                joinButton.setEnabled(true);
                boolean actionSuccess = true;
                String errMsg = null;
                // If the response carries a nested object under that fixed key, its success flag
                // and errorMsg decide the outcome; otherwise the action counts as a success. A
                // nested object without "success" counts as a failure, because optBoolean returns
                // false.
                if (response.data != null && response.mtopResponse.getDataJsonObject() != null && response.mtopResponse.getDataJsonObject().optJSONObject("2018120401") != null) {
                    org.json.JSONObject response2018120401 = response.mtopResponse.getDataJsonObject().optJSONObject("2018120401");
                    actionSuccess = response2018120401.optBoolean("success");
                    errMsg = response2018120401.optString("errorMsg");
                }
                if (!actionSuccess) {
                    editButton.setEnabled(true);
                    // On failure isFollowed, the count and the labels stay as they were, so the
                    // next click requests the same action again.
                    HomeToast.makeTextWithDuration(Globals.getApplication(), TextUtils.isEmpty(errMsg) ? "操作失败" : errMsg, Toast.LENGTH_LONG).show();
                    return;
                }
                HomeToast.makeTextWithDuration(context2, ConfigResources.getString(isFollow ? R.string.topic_follow_tip : R.string.topic_unfollow_tip), Toast.LENGTH_SHORT).show();
                Map<String, Object> params = new HashMap<>();
                params.put("groupIds", groupId);
                params.put("isFollowAction", isFollow);
                // Tells LiquidUeEngine listeners which group changed and in which direction.
                LiquidUeEngine.getInstance().dispatchEvent(new LUEContext("follow_group_event", params));
                joinButton.setText(getFollowText(isFollow));
                updateJoinButtonStyle(isFollow);
                // Updated only after a confirmed success, keeping isFollowed in step with what the
                // server accepted.
                isFollowed = isFollow;

                // Stores "true" or "false" as a string, the same form renderData parses from
                // "followed".
                updateFollowedState(isFollowed);
                if (!isAdmin) {
                    editButton.setEnabled(true);
                    if (isFollowed) {
                        editButton.setText("已关注");
                        editButton.setTag("false");
                    } else {
                        editButton.setTag("false");
                        editButton.setText("关注");
                    }
                    // Followed shows white text on the join background; not followed shows black
                    // text on the unjoin background.
                    editButton.setTextColor(isFollowed ? Color.WHITE : Color.BLACK);
                    editButton.setBackgroundResource(isFollowed ? R.drawable.topic_join_bg : R.drawable.topic_unjoin_bg);
                }
                try {
                    // For example, 12 becomes 13 after following and 11 after leaving. Any
                    // exception here, such as unboxing a null followerNum or a null jsonData, is
                    // printed and the listener is still notified.
                    followerNum = isFollow ? followerNum + 1 : followerNum - 1;
                    jsonData.put("followerNum",followerNum);
                    GroupFollowerBroadcast.sendGroupFollower(context2, isFollow ? GroupFollowerBroadcast.TypeEnum.ADD : GroupFollowerBroadcast.TypeEnum.REMOVE, groupId,String.valueOf(followerNum),getJsonData().getString("groupLogoImgUrl"),getJsonData().getString("clickUrl"),getJsonData().getString("groupName"));
                }catch (Exception e){
                    e.printStackTrace();
                }
                if(listener!=null){
                    listener.onGroupInfoUpdated(getJsonData());
                }
            }

            @Override
            public void onError(ApiResponse2<ResponseData> error) {
                // An error re-enables both buttons and changes no state.
                joinButton.setEnabled(true);
                editButton.setEnabled(true);
                HomeToast.makeTextWithDuration(context2, "操作失败，请稍后再试", Toast.LENGTH_SHORT).show();
            }

        };
        // Join relies only on the callbacks to re-enable the buttons; leave also schedules the
        // delayed re-enable below, whatever the response is.
        if (isFollow) {
            new GroupJoinService(context2).join(groupId, null, resultCallback2);
        } else {
            new GroupJoinService(context2).leave(groupId, null, resultCallback2);

            // re-enable the buttons after a short delay
            if (joinButton != null) {
                joinButton.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        joinButton.setEnabled(true);
                        editButton.setEnabled(true);
                    }
                }, 1000);
            }
        }
    }

    /**
     * Returns the followed label for true and the follow label for false, the same labels used on
     * the edit button.
     */
    private String getFollowText(boolean isFollowed){
        return isFollowed ? "已关注" : "关注";
    }

    /**
     * Adds to the string count; for example, "30" and 2 give "32". A null or non-numeric count
     * throws, the error is printed and the value stays unchanged. Share texts read the field at
     * click time, so they pick up the new value.
     */
    public void addToArticleCount(int articleNum) {
        try {
            totalArticleNum = String.valueOf(Integer.parseInt(totalArticleNum) + articleNum);
            return;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes nothing when jsonData is null.
     */
    private void updateFollowedState(boolean followState) {
        if(jsonData!=null){
            jsonData.put("followed",""+followState);
        }
    }


    /**
     * Builds a one-item viewer model holding the current image and bundles the permissions and
     * imgType ("logo" or "bgImg"). The selection screen's result broadcast carries that type back
     * to imageSelectReceiver. The screen is opened through its URI.
     */
    private void openImagePicker(String currentUrl, String imgType) {
        List<MediaModel> mediaModelList = new ArrayList<>();
        MediaModel mediaModel = new MediaModel();
        mediaModel.setUrl(currentUrl);
        mediaModelList.add(mediaModel);
        MediaViewerModel data = new MediaViewerModel.MediaViewerBuilder().mediaList(mediaModelList)
                .bizType("avatar")
                .currentIndex(0).build();
        Bundle extras = new Bundle();
        extras.putSerializable("data", data);
        extras.putString("mediaParam","{\"config\":{\"showExtraLayer\":\"false\"}}");
        extras.putBoolean("canUpdateLogo", canUpdateLogo);
        extras.putString("toastString", forbiddenLogoReason);
        extras.putString("type", imgType);
        extras.putString("groupId", groupId);
        extras.putBoolean("isAdmin", isAdmin);
        Nav.from(context2).withExtras(extras).toUri("ihome://m.ihome.com/selectImage");

    }

    /**
     * Must be called to undo the constructor's registration; until then the manager keeps the
     * receiver, and through it this model.
     */
    public void unregisterReceiver3(){
        LocalBroadcastManager.getInstance(context2).unregisterReceiver(imageSelectReceiver);
    }

    /**
     * When ret is false, the supplied reason is shown as a toast. Otherwise the image is applied
     * by type; a null type throws, and any type other than "logo" or "bgImg" is ignored.
     */
    private BroadcastReceiver imageSelectReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean ret = intent.getBooleanExtra("ret", false);
            if (ret == false) {
                Toast.makeText(context2, intent.getStringExtra("toastString"), Toast.LENGTH_SHORT).show();
            } else {
                String type = intent.getStringExtra("type");
                String imageUrl = intent.getStringExtra("imageUrl");
                if (type.equals("logo")) {
                    // Cleared so the next picker opened for this group is told the logo can no
                    // longer be updated.
                    canUpdateLogo = false;
                    logoImageUrl = imageUrl;
                    com.taobao.phenix.compat.effects.c effectOption = new com.taobao.phenix.compat.effects.c(21f, Color.WHITE);
                    logoImage.setImageUrl(imageUrl, new PhenixOptions().bitmapProcessors(effectOption));
                } else if (type.equals("bgImg")) {
                    backgroundImage.setImageUrl(imageUrl);
                    // Stored so the next background picker starts from the new image.
                    backgroundImageUrl = imageUrl;
                }
            }
        }
    };

}
