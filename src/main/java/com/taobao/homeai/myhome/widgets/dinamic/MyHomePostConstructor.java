/*
 * Builds and binds a post card with an image grid, text, an emotion icon and a date column.
 * setAttributes empties the image container on every call. Only when "dataList" changed does it
 * read that object and hand its images to bindImageData and its text, emotion and date to the
 * other bind methods. bindImageData turns each album entry into a PhotoAlbumLayout chosen by
 * createAlbum from the entry's type, and sizes it from width and height ratios. createImages then
 * fills it with image views whose clicks are tracked. A layout request is posted after every bind.
 */
package com.taobao.homeai.myhome.widgets.dinamic;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.cmykit.component.BaseViewConstructor;
import com.taobao.homeai.R;
import com.taobao.homeai.myhome.widgets.post.photo.OneLineAlbum;
import com.taobao.homeai.myhome.widgets.post.photo.OnePlusTwoAlbum;
import com.taobao.homeai.myhome.widgets.post.photo.PhotoAlbumLayout;
import com.taobao.homeai.myhome.widgets.post.photo.TwoPlusOneAlbum;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.core.DensityUtil2;
import app.media.EvalContext;

public class MyHomePostConstructor extends BaseViewConstructor {
    /**
     * Key under which the whole post object arrives in the node attributes.
     */
    private static String KEY_DATA_LIST = "dataList";
    //图片
    private static String KEY_PICS = "postImages";
    //文字
    private static String KEY_POST_TAG = "postTags";
    private static String KEY_EMOTION = "postEmotion";
    private static String KEY_CONTENT = "content";
    private static String KEY_LIKE = "like";
    private static String KEY_PRAISE_NUM = "praiseNum";
    private static String KEY_POST_TIME = "postTime";
    private static String KEY_POST_TIME_VISIBLE = "postTimeVisible";

    @Override
    public View initializeView(String name, Context context, AttributeSet attributes) {
        return LayoutInflater.from(context).inflate(R.layout.my_home_feeds_item, null);
    }


    @Override
    public void setAttributes(final View componentView, Map<String, Object> nodeAttributes, ArrayList<String> changedAttributes, EvalContext dinamicParams) {
        super.setAttributes(componentView, nodeAttributes, changedAttributes, dinamicParams);
        LinearLayout container = (LinearLayout) componentView.findViewById(R.id.image_container);
        // Cleared on every call, before the changed-key check.
        container.removeAllViews();
        if (changedAttributes.contains(KEY_DATA_LIST)) {
            JSONObject node = (JSONObject) nodeAttributes.get(KEY_DATA_LIST);
            if (node != null) {
                // The post id goes to every image's click tracking.
                String postId = node.getString("postId");
                bindImageData(node.getJSONArray(KEY_PICS), container, dinamicParams, postId);
                bindContent(node.getString(KEY_CONTENT), componentView);
                bindEmotionData(node.getJSONObject(KEY_EMOTION), componentView);
                bindPostTime(node.getString(KEY_POST_TIME), node.getBooleanValue(KEY_POST_TIME_VISIBLE), componentView);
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

    private void bindImageData(JSONArray pictures, LinearLayout container, EvalContext dinamicParams, final String postId) {
        // Running total of images in the albums already built. For example, with albums of 3 and 2
        // images, the second album receives 3.
        int countPrev = 0;
        for (int i = 0; i < pictures.size(); i++) {
            JSONObject album = pictures.getJSONObject(i);
            PhotoAlbumLayout albumL = createAlbum(album.getString("type"), container.getContext());
            // An unknown type adds no view and does not advance countPrev.
            if (albumL == null) continue;
            // widthRatio is colon-separated and normalized to fractions that sum to 1. "2:1" sums
            // to 3 and gives {0.667, 0.333}.
            String[] widths = album.getString("widthRatio").split(":");
            float[] fwidths = new float[widths.length];
            float sum = 0;
            for (int j = 0; j < widths.length; j++) {
                sum += Float.valueOf(widths[j]);
            }
            for (int j = 0; j < widths.length; j++) {
                fwidths[j] = Float.valueOf(widths[j]) / sum;
            }
            albumL.setWidthRatio(fwidths);
            // getFloatValue yields 0 when heightRatio is absent.
            albumL.setHeightRatio(album.getFloatValue("heightRatio"));
            // The 2dp divider is converted to pixels for the screen density.
            albumL.setDividerWidth(DensityUtil2.dpToPx(container.getContext(), 2.0F));
            JSONArray images = album.getJSONArray("images");
            createImages(albumL, images, dinamicParams, postId, countPrev);
            countPrev += images.size();
            // Each album fills the container's width, takes its height from its content, and is
            // added in array order.
            container.addView(albumL.getView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private PhotoAlbumLayout createAlbum(String type, Context context) {
        // Exact, case-sensitive match against three known types; any other value returns null.
        if (type.equals("oneLine")) {
            return new OneLineAlbum(context);
        } else if (type.equals("onePlusTwo")) {
            return new OnePlusTwoAlbum(context);
        } else if (type.equals("twoPlusOne")) {
            return new TwoPlusOneAlbum(context);
        }
        return null;
    }

    /**
     * Creates one image view per URL, in order, and adds it straight into the album's view, which
     * arranges the cells. Center crop fills each cell and cuts off the overflow; fade-in animates
     * loading.
     */
    private void createImages(PhotoAlbumLayout albumL, JSONArray images, final EvalContext dinamicParams, final String postId, int countPrev) {
        for (int i = 0; i < images.size(); i++) {
            TUrlImageView image = new TUrlImageView(albumL.getView().getContext());
            image.setImageUrl(images.getString(i));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setFadeIn(true);
            // A click sends a tracking event with post_id, then looks for "bindData" in the
            // context's current value and returns if it is missing.
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, String> args = new HashMap<>();
                    args.put("post_id", postId);
                    TrackingUtils.trackClickEvent(mPageName, "feeds_Post", args);
                    // Read when the click happens, not at bind time, so it reflects whatever value
                    // the context holds then.
                    Object value = dinamicParams.getValue();
                    if (value instanceof JSONObject) {
                        JSONObject jsonObject = ((JSONObject) value).getJSONObject("bindData");
                        if (null == jsonObject) return;
                        // the click URL is read but not used yet
                        String url = jsonObject.getString("clickUrl");
                    }
                }
            });
            ViewGroup albumView = (ViewGroup) albumL.getView();
            albumView.addView(image);
        }
    }

    /**
     * Same date handling as the other cards: dot-split postTime, part 1 shown as the month and
     * part 2 as the day, GONE when not visible.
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
     * A null emotion object or an empty imageUrl makes the icon INVISIBLE, which keeps its space,
     * unlike the content text, which uses GONE.
     */
    private void bindEmotionData(JSONObject emoji, View componentView) {
        TUrlImageView emojiV = (TUrlImageView) componentView.findViewById(R.id.emoji);
        if (emoji == null) {
            emojiV.setVisibility(View.INVISIBLE);
        } else {
            String emojiUrl = emoji.getString("imageUrl");
            if (TextUtils.isEmpty(emojiUrl)) {
                //缺省
                emojiV.setVisibility(View.INVISIBLE);
            } else {
                emojiV.setVisibility(View.VISIBLE);
                emojiV.setImageUrl(emojiUrl);
            }
        }
    }

    private void bindContent(String content, View componentView) {
        TextView contentV = (TextView) componentView.findViewById(R.id.content_text);
        if (TextUtils.isEmpty(content)) {
            contentV.setVisibility(View.GONE);
            // Text is cleared as well as hidden, so a reused card holds no stale content.
            contentV.setText("");
        } else {
            contentV.setVisibility(View.VISIBLE);
            contentV.setText(content);
        }
    }
}
