/*
 * Builds and binds a dynamic-template card that shows a post date, a tip line built from a member
 * count, and a wrapping row of member avatars with names. initializeView inflates the card layout.
 * setAttributes reads the "data" object only when that key is among the changed attributes, and
 * passes its fields in turn to bindPostTime, initTitle and initFlowLayout. initFlowLayout turns
 * each array entry into a Member through getMember and inflates one clickable item view per member
 * into the flow layout. Whether or not data changed, every bind ends by posting a layout request
 * to the view.
 */
package com.taobao.homeai.myhome.widgets.dinamic;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.cmykit.component.BaseViewConstructor;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.homeai.myhome.view.FlowLayout;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.core.DynamicParams;

public class MyHomeNewsMemberConstructor extends BaseViewConstructor {
    /**
     * Also serves as the log tag through TAG.
     */
    public final static String VIEW_IDENTIFIER = "MyHomeNewsFamily";
    private final static String TAG = VIEW_IDENTIFIER;

    /**
     * Keys of the top-level "data" object read in setAttributes.
     */
    private static String KEY_DATA = "data";
    private static String KEY_MEMBERS = "members";
    private static String KEY_POST_TIME = "postTime";
    private static String KEY_MEMBER_COUNT = "memberCount";
    private static String KEY_POST_TIME_VISIBLE = "postTimeVisible";

    // 成员
    private static String KEY_MEMBERS_NAME = "tagName";
    /**
     * Keys of each entry in the members array, read by getMember.
     */
    private static String KEY_MEMBERS_TARGET_RUL = "actionScanUrl";
    private static String KEY_MEMBERS_ICON_URL = "iconUrl";
    private static String KEY_MEMBERS_MEMBERID = "memberId";
    private static String KEY_MEMBERS_RELATION = "relation";
    /**
     * Read from the top-level data object, not from a member entry; it picks which of two tip
     * strings initTitle uses.
     */
    private static String KEY_MEMBER_SELF = "self";


    @Override
    public View initializeView(String name, Context context, AttributeSet attributes) {
        // Inflated with a null root, so the layout's root LayoutParams attributes are not applied
        // here; the caller attaches the returned view.
        return LayoutInflater.from(context).inflate(R.layout.my_home_feeds_members, null);
    }

    @Override
    public void setAttributes(final View componentView, Map<String, Object> nodeAttributes, ArrayList<String> changedAttributes, DynamicParams dinamicParams) {
        // The base class applies its attributes first, before the data-specific binding below.
        super.setAttributes(componentView, nodeAttributes, changedAttributes, dinamicParams);
        // When "data" is not among the changed keys, the date, tip and avatars bound earlier stay
        // as they are.
        if (changedAttributes.contains(KEY_DATA)) {
            JSONObject node = (JSONObject) nodeAttributes.get(KEY_DATA);
            if (node != null) {
                // getBooleanValue yields false when postTimeVisible is absent, so a missing flag
                // hides the date.
                bindPostTime(node.getString(KEY_POST_TIME), node.getBooleanValue(KEY_POST_TIME_VISIBLE), componentView);
                // getIntValue yields 0 when memberCount is absent, so the tip is then formatted
                // with "0".
                initTitle(node.getIntValue(KEY_MEMBER_COUNT), node.getBooleanValue(KEY_MEMBER_SELF), componentView);
                initFlowLayout(node.getJSONArray(KEY_MEMBERS), componentView);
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
     * Splits postTime on dots and shows part 1 as the month and part 2 as the day. For example
     * "A.B.C" shows "B" and "C"; part 0 is not displayed.
     */
    private void bindPostTime(String postTime, boolean visible, View componentView) {
        View postTimeContainer = componentView.findViewById(R.id.post_time_container);
        if (visible) {
            postTimeContainer.setVisibility(View.VISIBLE);
            // split takes a regular expression, so the dot is escaped; a bare "." would match
            // every character.
            String[] split = postTime.split("\\.");
            ((TextView) componentView.findViewById(R.id.month)).setText(split[1]);
            ((TextView) componentView.findViewById(R.id.day)).setText(split[2]);
        } else {
            // GONE, not INVISIBLE, so the date column takes no space.
            postTimeContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Picks one of two format strings by isSelf and passes the count, as text, as the format
     * argument.
     */
    private void initTitle(Integer memberCount, boolean isSelf, View componentView) {
        TextView tv = (TextView) componentView.findViewById(R.id.my_home_news_tip);
        if (memberCount == null) {
            tv.setVisibility(View.GONE);
            return;
        }
        int id = isSelf ? R.string.my_home_feeds_news_member_tip : R.string.my_home_feeds_news_member_publish_tip;
        tv.setText(componentView.getContext().getString(id, memberCount.toString()));
    }

    private void initFlowLayout(JSONArray membersInfo, View componentView) {
        FlowLayout flowLayout = (FlowLayout) componentView.findViewById(R.id.myhome_flowlayout);
        // Clearing first keeps avatars from an earlier bind from piling up on a reused card.
        flowLayout.removeAllViews();

        // Avatars follow array order. Entries for which getMember returns null are skipped without
        // leaving a gap.
        for (int i = 0; i < membersInfo.size(); i++) {
            JSONObject memberInfo = membersInfo.getJSONObject(i);
            Member member = getMember(memberInfo);
            if (member != null) {
                flowLayout.addView(getMemberView(member, componentView.getContext(), flowLayout));
            }
        }
    }

    /**
     * Inflating against the parent with attachToRoot false gives the item the flow layout's layout
     * params; the caller adds it.
     */
    private View getMemberView(final Member member, Context context, final ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.my_home_feeds_members_item, parent, false);
        ((TextView) view.findViewById(R.id.nameTV)).setText(member.name);
        final TUrlImageView imageView = (TUrlImageView) view.findViewById(R.id.avatarIV);
        imageView.asyncSetImageUrl(member.iconUrl);
        setBackground(imageView, "27.5", null, null, null);
        // Each click first sends a tracking event carrying memberId, then navigates only if the
        // target URL is non-empty. The event is sent even when no navigation follows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> args = new HashMap<>();
                // memberId may be null; HashMap accepts null values.
                args.put("memberId", member.memberId);
                TrackingUtils.clickEventTrack(mPageName, "feeds_Family", args);
                String targetUrl = member.targetUrl;
                if (!TextUtils.isEmpty(targetUrl)) {
                    Nav.from(v.getContext()).toUri(targetUrl);
                }
            }
        });
        return view;
    }

    /**
     * Returns null for a null entry or when reading throws. A missing key comes back from
     * getString as null, so a Member can hold null fields.
     */
    private Member getMember(JSONObject memberInfo) {
        if (memberInfo != null) {
            try {
                String name = memberInfo.getString(KEY_MEMBERS_NAME);
                String targetUrl = memberInfo.getString(KEY_MEMBERS_TARGET_RUL);
                String iconUrl = memberInfo.getString(KEY_MEMBERS_ICON_URL);
                String memberid = memberInfo.getString(KEY_MEMBERS_MEMBERID);
                String relation = memberInfo.getString(KEY_MEMBERS_RELATION);
                return new Member(name, targetUrl, iconUrl, memberid, relation);
            } catch (Exception e) {
                Log.e(TAG, ">>>> 解析家人JSON数据失败 >>>>");
            }
        }
        return null;
    }

    /**
     * Non-static inner class, so each instance keeps a reference to the enclosing constructor
     * object. It holds the strings read from one member entry.
     */
    public class Member {
        public String name;
        public String targetUrl;
        public String iconUrl;
        public String memberId;
        public String relation;

        public Member(String n, String tu, String iu, String memberId, String relation) {
            this.name = n;
            this.targetUrl = tu;
            this.iconUrl = iu;
            this.memberId = memberId;
            this.relation = relation;
        }
    }
}
