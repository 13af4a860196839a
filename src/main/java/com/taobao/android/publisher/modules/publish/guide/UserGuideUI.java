/*
 * Shows a new user's profile card and turns it into a post. On restore it picks a random
 * background, fills avatar, nickname, school and tags from the presenter's data, and tells the
 * server the guide was seen. After one second it captures the card as the post's single picture.
 * One tap fills the post's source, tag and timestamped text, queues publishing and opens a web
 * page.
 */
package com.taobao.android.publisher.modules.publish.guide;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.nav.Nav;
import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.BaseUI;
import com.taobao.android.publisher.base.data.PostTag;
import com.taobao.android.publisher.base.data.UgcPic;
import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.android.publisher.modules.publish.tag.view.TagEditText;
import com.taobao.android.publisher.modules.publish.text.TextCoverHelper;
import com.taobao.homeai.R;
import com.taobao.homeai.share.environment.IHomeAppEnv;
import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.taobao.uikit.feature.features.RoundFeature;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import mtopsdk.mtop.domain.MtopRequest;

import app.media.TagSpan;
import app.media.TagSpanData;
import app.core.PublishTaskManager;
import app.media.ImagePublishTask2;

public class UserGuideUI extends BaseUI<UserGuidePresenter>{

    /**
     * Runs the delayed snapshot and the tag rendering; onDestroy drops anything still pending.
     */
    private Handler handler = new Handler();
    private TagEditText                          tagEditText;
    private TUrlImageView                        avatarView;
    private TextView                             schoolView;
    private TextView                             nickNameView;
    private ViewGroup                            itemContainer;
    /**
     * Holds three drawables, so restoreState picks an index from 0 to 2.
     */
    private List<Integer> backgroundResIds = new ArrayList<>();
    /**
     * Set on the first tap and never reset, so the publish flow runs at most once per instance.
     */
    private boolean clicked = false;


    public UserGuideUI(BaseActivity activity) {
        super(activity);
        backgroundResIds.add(R.drawable.guide_userinfo_bg);
        backgroundResIds.add(R.drawable.guide_userinfo2_bg);
        backgroundResIds.add(R.drawable.guide_userinfo3_bg);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);

        Random random = new Random();
        View bgView = activity.findViewById(R.id.ft_user_guide_bg);
        bgView.setBackgroundResource(backgroundResIds.get(random.nextInt(backgroundResIds.size())));


        activity.findViewById(R.id.lt_go_home_page).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clicked) {
                    return ;
                }
                clicked = true;

                TextCoverHelper.extractCoverBitmap(activity,itemContainer,null);
                UgcPost ugcPost = activity.getUgcPost();
                ugcPost.setFrom("from_guide");
                ArrayList<PostTag> tags = new ArrayList<>();
                tags.add(new PostTag("新人报道"));
                ugcPost.setPostTagList(tags);
                // Uses the default locale and time zone, since the SimpleDateFormat is given
                // neither; the same text becomes both the plain and the encoded content.
                String content = new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(new Date())+"，我来了。";
                ugcPost.setContent(content);
                ugcPost.setContentWithEncode(content);

                // Publishing is queued rather than awaited, and this handler sets no picture list
                // itself; only loadAvatarImage's callback does that.
                PublishTaskManager.getInstance().addTask(new ImagePublishTask2(activity.getUgcPost(),activity));

                String h5Url = activity.getString(R.string.url_my_interest_user_list);
                // Navigates from the topmost activity to the Weex host with the string resource
                // appended.
                Nav.from(IHomeAppEnv.getInstance().getTopActivity()).toUri(IHomeAppEnv.getInstance().getWeexHost() + h5Url);

            }
        });


        // These views are looked up after the listener is set, which works because the listener
        // reads itemContainer only when tapped.
        itemContainer = activity.findViewById(R.id.item_content);
        avatarView = activity.findViewById(R.id.iv_avatar);
        avatarView.addFeature(new RoundFeature());
        schoolView = activity.findViewById(R.id.tv_school);
        nickNameView = activity.findViewById(R.id.tv_nick_name);
        tagEditText = activity.findViewById(R.id.guide_user_tags);
        ((TextView)activity.findViewById(R.id.tv_title_cover)).setText("\uD83C\uDF89个人资料卡已经保存到主页啦\uD83C\uDF89");

        // loadUserInfo sets the texts at once and the tags appear after 150 ms, so both are in
        // place before the one-second snapshot.
        loadUserInfo();

        updateUserGuideStatus();

        loadAvatarImage();

    }

    /**
     * Sets newUserGuideStatus to 1 for the logged-in session; with no listener attached the
     * outcome is ignored, and it is sent on every restoreState.
     */
    public void updateUserGuideStatus() {

        MtopRequest request = new MtopRequest();
        request.setApiName("mtop.taobao.aihome.user.update");
        request.setVersion("2.0");
        request.setNeedEcode(true);
        request.setNeedSession(true);

        HashMap<String,Object> params = new HashMap<>();
        params.put("action","updateAliHomeUser");
        params.put("newUserGuideStatus",1);

        request.setData(JSON.toJSONString(params));
        RemoteBusiness.build(request).startRequest();

    }

    // Once the card is laid out, renders it to an image and attaches it to the post.
    private void loadAvatarImage() {
        // The one-second delay gives the card time to be laid out and filled before it is
        // captured.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (itemContainer == null) {
                    return;
                }

                // If the card still has no size, it gives up without retrying and the post gets no
                // picture from here.
                if (itemContainer.getHeight() <= 0 || itemContainer.getWidth() <= 0) {
                    return;
                }

                TextCoverHelper.extractCoverPath(activity,itemContainer,new TextCoverHelper.PathCallback() {
                    @Override
                    public void onResult(String path) {
                        if (TextUtils.isEmpty(path)) {
                            return;
                        }
                        UgcPost ugcPost = activity.getUgcPost();
                        UgcPic pic = new UgcPic();
                        pic.setHeight(itemContainer.getHeight());
                        pic.setWidth(itemContainer.getWidth());
                        pic.setOriginPath(path);
                        ArrayList<UgcPic> picList = new ArrayList<>();
                        picList.add(pic);
                        // Replaces any existing picture list with this single card image, sized to
                        // the card's current view size.
                        ugcPost.setPicList(picList);
                    }
                });



            }
        },1000);
    }

    /**
     * Any exception while reading the data is caught and printed, so fields set before the failure
     * keep their values.
     */
    public void loadUserInfo() {

        try {
            JSONObject extraData = getPresenter().getExtraData();
            if (extraData == null || extraData.isEmpty()) {
                return;
            }
            avatarView.setImageUrl(extraData.getString("avatar"));
            nickNameView.setText(extraData.getString("displayName"));

            if (extraData.containsKey("school")) {
                JSONObject schooljson = extraData.getJSONObject("school");
                if (schooljson != null && schooljson.size() >0 && schooljson.containsKey("schoolName")) {
                    schoolView.setText(schooljson.getString("schoolName"));
                }
            }

            if (extraData.containsKey("tags")) {
                // Re-serializes the tags array and parses it into PostTag objects.
                List<PostTag> tags = JSONArray.parseArray(extraData.getJSONArray("tags").toJSONString(),PostTag.class);
                showTags(tags);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showTags(final List<PostTag> tags) {
        // The condition reduces to tags being null or empty.
        if (tags != null && tags.size()==0 || tags == null) {
            return;
        }
        tagEditText.setVisibility(View.VISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tagEditText.reset();

                try {
                    tagEditText.setTagState(true);
                    tagEditText.setSpanTextColor(Color.parseColor("#333333"));
                    tagEditText.setMeasureCallBack(new TagEditText.MeasureCallback() {
                        @Override
                        public void onMeasured() {
                            // A single line of tags is right-aligned, and wrapped text is
                            // left-aligned.
                            if (tagEditText.getLineCount() <= 1) {
                                tagEditText.setGravity(Gravity.RIGHT);
                            } else {
                                tagEditText.setGravity(Gravity.LEFT);
                            }
                        }
                    });

                    // The tip is formatted with the total tag count, not the number shown.
                    String tip = activity.getString(R.string.guide_tip_tag, tags.size());
                    // Passes a limit of 3, the full list and the tip; the boolean result decides
                    // whether the tip is appended below.
                    boolean result = tagEditText.addLablesWithLimit(3, tags,tip);

                    // Tags were cut at the limit: append the tip as a trailing tag span.
                    if (result) {
                        SpannableStringBuilder builder = new SpannableStringBuilder(tagEditText.getEditableText());
                        builder.append(tip);
                        TagSpanData data = new TagSpanData(new PostTag(tip));
                        TagSpan tagSpan = new TagSpan(activity, data);
                        tagSpan.setTextColor(Color.parseColor("#333333"));
                        tagSpan.setSelectedState(true);
                        // The span begins at the old text's end and runs for the span's length;
                        // with 12 characters present and a span of length 6, it covers 12 to 18.
                        builder.setSpan(tagSpan, tagEditText.getEditableText().length(), tagEditText.getEditableText().length()+tagSpan.getLength() , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tagEditText.setText(builder);
                    }

                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        },150);

    }


    @Override
    public void onDestroy() {
        // Removes the pending snapshot and tag runnables so they cannot touch views of a destroyed
        // activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
