/*
 * Acts as an invisible hop: it reads the launching intent, builds a UgcPost from the URI query,
 * sends it to a publish page chosen by post type, and finishes at once. onCreate fixes the order,
 * because params and the post must exist before openPublishPage reads them. navigateToUrl attaches
 * the post as the "ugc_post" extra. ipc$super and super$onCreate let calls dispatched through
 * $ipChange reach Activity.onCreate.
 */
package com.taobao.android.publisher.modules.entry;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.android.publisher.base.data.PostTag;
import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.homeai.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.media.AnalyticsTracker;
import app.media.UriUtils;

public class UgcPublishPreEntryActivity extends Activity {
    public static transient volatile IpChange $ipChange;
    private UgcPost post;
    /**
     * Decoded intent parameters; openPublishPage both checks their values and appends them to the
     * target URL.
     */
    private ArrayMap<String, String> params;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        // This must run before openPublishPage, which dereferences params.
        params = UriUtils.decodeIntentParams(getIntent());
        // Must come before openPublishPage, because the routing reads post.getPostType().
        initPostFromIntent();
        openPublishPage();
        // Finishing right after navigation keeps this activity out of the back stack, and the
        // transition override covers that switch.
        finish();
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.no_anim);
    }

    private void openPublishPage() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        // containsValue checks parameter values, not keys. Because initPostFromIntent always sets
        // type 1, 2 or 10, one branch always fires: an image value or type 1 wins first, then a
        // text value or type 10, then a video value or type 2. For example, contentType=video with
        // no value equal to image or text gives type 2 and the video description page.
        if (!params.containsValue("image") && !"1".equals(post.getPostType())) {
            if (!params.containsValue("text") && !"10".equals(post.getPostType())) {
                if (params.containsValue("video") || "2".equals(post.getPostType())) {
                    AnalyticsTracker.commitControlEvent("Page_PublishEntry", "Button", "ClickPublishPhoto", null);
                    // Adds showCamera=false to params, so it is carried in the query appended
                    // next.
                    params.put("showCamera", String.valueOf(false));
                    String encodeUrl = UriUtils.appendQueryParams("http://m.shop.example/ihome/flipped_video_postdescription.html", params);
                    navigateToUrl(encodeUrl);
                }
            } else {
                // The text branch reuses the photo description page but adds neither showCamera
                // nor the click event.
                String encodeUrl = UriUtils.appendQueryParams("http://m.shop.example/ihome/flipped_postdescription.html", params);
                navigateToUrl(encodeUrl);
            }
        } else {
            AnalyticsTracker.commitControlEvent("Page_PublishEntry", "Button", "ClickPublishPhoto", null);
            params.put("showCamera", String.valueOf(false));
            String encodeUrl = UriUtils.appendQueryParams("http://m.shop.example/ihome/flipped_postdescription.html", params);
            navigateToUrl(encodeUrl);
        }
    }

    private void navigateToUrl(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, url});
            return;
        }
        Bundle bundle = new Bundle();
        // The target page gets the whole post as a parcelable extra under "ugc_post", in addition
        // to the query parameters already in url.
        bundle.putParcelable("ugc_post", post);
        Nav.from(this).withExtras(bundle).toUri(url);
    }

    private void initPostFromIntent() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        post = new UgcPost();
        // data is null when there is no intent or the intent has no URI.
        Uri data = getIntent() == null ? null : getIntent().getData();
        String groupId = UriUtils.getDecodedQueryValue(data, "groupId");
        String groupName = UriUtils.getDecodedQueryValue(data, "groupName");
        String topicId = UriUtils.getDecodedQueryValue(data, "topicId");
        String topicName = UriUtils.getDecodedQueryValue(data, "topicName");
        String runningTopicNum = UriUtils.getDecodedQueryValue(data, "runningTopicNum");
        String from = UriUtils.getDecodedQueryValue(data, "from");
        String content = UriUtils.getDecodedQueryValue(data, "content");
        String title = UriUtils.getDecodedQueryValue(data, "title");
        String tagId = UriUtils.getDecodedQueryValue(data, "tagId");
        String tagName = UriUtils.getDecodedQueryValue(data, "tagName");
        String contentId = UriUtils.getDecodedQueryValue(data, "contentId");
        String contentType = UriUtils.getDecodedQueryValue(data, "contentType");
        String extraParams = UriUtils.getDecodedQueryValue(data, "extraParams");
        // 设置标题
        if (!TextUtils.isEmpty(title)) {
            post.setTitle(title);
        }
        // 设置内容
        if (!TextUtils.isEmpty(content)) {
            // Turns each two-character backslash-n sequence from the URI into a real line break.
            String replaceContent = content.replace("\\n", "\n");
            post.setContent(replaceContent);
            post.setContentWithEncode(replaceContent);
        }
        //话题列表参与人数
        post.setRunningTopicNum(runningTopicNum);
        // The extra map must exist before the group, tag and extraParams steps put entries into
        // it.
        if (post.getExtra() == null) {
            post.setExtra(new HashMap<String, Object>());
        }
        //contentId
        if (!TextUtils.isEmpty(contentId)) {
            post.setPostId(contentId);
        }
        //判断文章和视频
        if ("article".equalsIgnoreCase(contentType)) {
            post.setPostType("1");
        } else if ("video".equalsIgnoreCase(contentType)) {
            post.setPostType("2");
        } else if ("textOnly".toLowerCase().equalsIgnoreCase(contentType) || "text_only".equalsIgnoreCase(contentType)) {
            post.setPostType("10");
        } else {
            //默认就是文字
            post.setPostType("10");
        }
        //圈子
        if (!TextUtils.isEmpty(groupId) && !TextUtils.isEmpty(groupName)) {
            // A group is applied only when both its id and name are present.
            post.setCircleId(groupId);
            post.setCircleName(groupName);
            post.setOriginGroupId(groupId);
            post.setFrom("from_topic");
            post.getExtra().put("extra_group", groupId);
        }
        //圈子话题
        if (!TextUtils.isEmpty(topicId) && !TextUtils.isEmpty(topicName)) {
            post.setTopicId(topicId);
            post.setTopicName(topicName);
            post.setFrom("from_circle_topic");
        }
        //originTopicId
        if (!TextUtils.isEmpty(tagId)) {
            post.setOriginTopicId(tagId);
        }
        //发帖的来源
        if (!TextUtils.isEmpty(from) && "tag".equalsIgnoreCase(from)) {
            post.setFrom("tag");
        }
        // from is overwritten step by step, so the last matching rule wins: group gives
        // from_topic, topic gives from_circle_topic, from=tag gives tag, and tagId with tagName
        // gives extra_post_tag. For example, with groupId, groupName, tagId and tagName all
        // present, from ends as extra_post_tag.
        if (!TextUtils.isEmpty(tagId) && !TextUtils.isEmpty(tagName)) {
            post.setFrom("extra_post_tag");
        }
        //标签
        ArrayList<PostTag> labels = new ArrayList<>();
        // Only a tag with both an id and a name becomes a PostTag. That PostTag is stored both in
        // the tag list and in extra under extra_post_tag.
        if (!TextUtils.isEmpty(tagName) && !TextUtils.isEmpty(tagId)) {
            PostTag postTag = new PostTag();
            postTag.setTagId(tagId);
            postTag.setTagName(tagName);
            labels.add(postTag);
            if (post.getExtra() == null) {
                post.setExtra(new HashMap<String, Object>());
            }
            //把外部传入的标签存到extra中
            post.getExtra().put("extra_post_tag", postTag);
        }
        // An empty list is set when no tag was given.
        post.setPostTagList(labels);
        if (post.getExtra() == null) {
            post.setExtra(new HashMap<String, Object>());
        }
        if (!TextUtils.isEmpty(extraParams)) {
            // extraParams is stored as the raw decoded string, without parsing.
            post.getExtra().put("extraParams", extraParams);
        }
    }

    // 补丁代码调用父类方法的入口
    public static Object ipc$super(UgcPublishPreEntryActivity activity, String methodSignature, Object... args)
            throws InstantReloadException {
        // Only one signature hash is handled, and it forwards to Activity.onCreate through
        // super$onCreate. Any other signature throws InstantReloadException naming the signature
        // and its hash.
        if (methodSignature.hashCode() != -641568046) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodSignature, Integer.valueOf(methodSignature.hashCode()),
                    "com/taobao/android/publisher/modules/entry/UgcPublishPreEntryActivity"));
        }
        activity.super$onCreate((Bundle) args[0]);
        return null;
    }

    /**
     * Exists so that ipc$super, a static method, can reach the superclass onCreate of a given
     * instance.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
