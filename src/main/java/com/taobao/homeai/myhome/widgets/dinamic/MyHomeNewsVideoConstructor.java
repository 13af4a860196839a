/*
 * Builds and binds a dynamic-template card for a posted video, with a date column, a tip line
 * naming a tag, a muted autoplaying video with a cover image, and a separate self-tip view.
 * setAttributes reads the "data" object only when that key changed. It passes its fields to
 * bindPostTime, initTagName and initVideoView, then shows or hides the self tip from an integer
 * flag. Every bind, changed or not, ends by posting a layout request.
 */
package com.taobao.homeai.myhome.widgets.dinamic;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.cmykit.component.BaseViewConstructor;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.IHomeVideoView;
import com.taobao.taobaoavsdk.widget.media.c;

import java.util.ArrayList;
import java.util.Map;

import app.core.DynamicParams;

public class MyHomeNewsVideoConstructor extends BaseViewConstructor {
    public final static String VIEW_IDENTIFIER = "MyHomeNewsVideo";

    private static String KEY_DATA = "data";
    private static String KEY_POST_TIME = "postTime";
    private static String KEY_POST_TIME_VISIBLE = "postTimeVisible";

    //视频view的属性
    private static String KEY_MEMBER_VIDEO_SELF = "visible";
    private static String KEY_POST_CDNURL = "cdnUrl";
    private static String KEY_POST_COVER = "cover";
    private static String KEY_POST_TARGETURL = "targetUrl";
    private static String KEY_POST_TAGNAME = "tagName";
    private static String KEY_MEMBER_SELF = "self";


    @Override
    public View initializeView(String name, Context context, AttributeSet attributes) {
        // Inflated with a null root; the caller attaches the returned view.
        return LayoutInflater.from(context).inflate(R.layout.my_home_feeds_video, null);
    }

    @Override
    public void setAttributes(final View componentView, Map<String, Object> nodeAttributes, ArrayList<String> changedAttributes, DynamicParams dinamicParams) {
        super.setAttributes(componentView, nodeAttributes, changedAttributes, dinamicParams);
        if (changedAttributes.contains(KEY_DATA)) {
            JSONObject node = (JSONObject) nodeAttributes.get(KEY_DATA);
            if (node != null) {
                bindPostTime(node.getString(KEY_POST_TIME), node.getBooleanValue(KEY_POST_TIME_VISIBLE), componentView);
                initTagName(node.getString(KEY_POST_TAGNAME), node.getBooleanValue(KEY_MEMBER_SELF), componentView);
                initVideoView(node.getString(KEY_POST_CDNURL), node.getString(KEY_POST_COVER), node.getString(KEY_POST_TARGETURL), componentView);
                int visible = node.getIntValue(KEY_MEMBER_VIDEO_SELF);
                componentView.findViewById(R.id.my_home_self_tip).setVisibility(visible == 0 ? View.VISIBLE : View.GONE);
            }
        }
        // request a new layout pass once the bound content is in place
        componentView.post(new Runnable() {
            @Override
            public void run() {
                componentView.requestLayout();
            }
        });
    }

    /**
     * Splits postTime on the escaped dot and shows part 1 as the month and part 2 as the day;
     * hidden with GONE when the flag is false or absent.
     */
    private void bindPostTime(String postTime, boolean visible, View componentView) {
        View postTimeContainer = componentView.findViewById(R.id.post_time_container);
        if (visible) {
            postTimeContainer.setVisibility(View.VISIBLE);
            String[] split = postTime.split("\\.");
            ((TextView) componentView.findViewById(R.id.month)).setText(split[1]);
            ((TextView) componentView.findViewById(R.id.day)).setText(split[2]);
        } else {
            postTimeContainer.setVisibility(View.GONE);
        }
    }

    /**
     * A null or empty tag hides the tip. Otherwise the tip is made visible again, which matters on
     * a reused card hidden by an earlier bind, and is formatted with the tag name in the string
     * that isSelf selects.
     */
    private void initTagName(String tagName, boolean isSelf, View componentView) {
        TextView tv = (TextView) componentView.findViewById(R.id.my_home_news_tip);
        if (TextUtils.isEmpty(tagName)) {
            tv.setVisibility(View.GONE);
            return;
        }
        tv.setVisibility(View.VISIBLE);
        int id = isSelf ? R.string.my_home_feeds_news_videotip : R.string.my_home_feeds_news_publish_videotip;
        tv.setText(componentView.getContext().getString(id, tagName));
    }

    /**
     * Reconfigures the same video view on each bind. It passes a fresh options object, then sets
     * the path and cover, turns looping off and sound off, and starts playback.
     */
    private void initVideoView(String cdnUrl, String cover, final String targetUrl, final View componentView) {
        IHomeVideoView videoView = (IHomeVideoView) componentView.findViewById(R.id.myhome_video_view);
        final c options = new c("Home_MV");
        options.c = 2;
        options.b = 2;
        options.d = 3;
        videoView.initConfig(options);
        videoView.setVideoPath(cdnUrl);
        videoView.setCoverImage(cover);
        videoView.setLooping(false);
        videoView.setMuted(true);
        // Start comes after the muted and looping flags, so playback begins with them already
        // applied.
        videoView.start();
        // Replaces any earlier listener. The new one captures this bind's targetUrl, sends a
        // tracking event, then navigates to that URL as given.
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackingUtils.clickEventTrack(mPageName, "feeds_MV", null);
                Nav.from(componentView.getContext()).toUri(targetUrl);
            }
        });
    }
}
