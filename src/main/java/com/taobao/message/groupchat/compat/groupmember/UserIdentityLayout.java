/*
 * Shows one badge for a group member: either one of four fixed identities or a custom tag
 * described by JSON. initView inflates a layout with five text views once per construction.
 * setIdentity shows at most one fixed badge and hides the tag if a badge is visible. setUserTag
 * hides all four badges, shows the tag and styles it from JSON fields. The last call decides what
 * shows, except that setIdentity with an unknown value leaves the tag as it was.
 */
package com.taobao.message.groupchat.compat.groupmember;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

/**
 * 群聊用户的身份展示View:
 * （1）群主
 * （2）超级管理员
 * （3）管理员
 * （4）活跃
 * （5）自定义用户标签
 *
 */

public class UserIdentityLayout extends FrameLayout {

    public static transient volatile /* synthetic */ IpChange $ipChange;



    //群主

    public static final int IDENTITY_OWNER = 1;

    //超级管理员

    public static final int IDENTITY_SUPER_ADMIN = 2;

    //管理员

    public static final int IDENTITY_ADMIN = 3;

    //活跃

    public static final int IDENTITY_ACTIVE = 4;



    private static final String TAG = "UserIdentityLayout";



    private TextView ownerTV;

    private TextView superAdminTV;

    private TextView adminTV;

    private TextView activeTV;

    private TextView userTagTV;



    public UserIdentityLayout(Context context) {

        super(context);

        initView();

    }



    public UserIdentityLayout(Context context, AttributeSet attrs) {

        // Delegates with defStyleAttr 0, so inflation from XML runs initView through the
        // three-argument constructor.
        this(context, attrs, 0);

    }



    public UserIdentityLayout(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);

        initView();

    }



    private void initView() {

        IpChange ipChange = $ipChange;

        if (ipChange != null && (ipChange instanceof IpChange)) {

            ipChange.ipc$dispatch("initView.()V", new Object[]{this});

            return;

        }

        LayoutInflater inflater = LayoutInflater.from(getContext());

        // Inflated with a null parent, so the root takes the wrap-content params given to addView.
        // removeAllViews runs first, so this layout stays the only child.
        View identityLayout = inflater.inflate(R.layout.widget_user_identity, null);

        removeAllViews();

        addView(identityLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // findViewById here searches the child added above, so these lookups must come after
        // addView.
        ownerTV = (TextView) findViewById(R.id.owner_identity);

        superAdminTV = (TextView) findViewById(R.id.super_admin_identity);

        adminTV = (TextView) findViewById(R.id.admin_identity);

        activeTV = (TextView) findViewById(R.id.active_identity);

        userTagTV = (TextView) findViewById(R.id.user_tag);

    }



    /**
     * 设置身份，如群主、管理员、活跃等身份
     * @param inIdentity
     */

    public void setIdentity(int inIdentity) {

        IpChange ipChange = $ipChange;

        if (ipChange != null && (ipChange instanceof IpChange)) {

            ipChange.ipc$dispatch("setIdentity.(I)V", new Object[]{this, Integer.valueOf(inIdentity)});

            return;

        }

        // Each badge shows only if its constant matches; for example, IDENTITY_ADMIN (3) shows
        // adminTV and hides the other three. A value outside 1 to 4 hides all four.
        ownerTV.setVisibility(IDENTITY_OWNER == inIdentity ? View.VISIBLE : View.GONE);

        superAdminTV.setVisibility(IDENTITY_SUPER_ADMIN == inIdentity ? View.VISIBLE : View.GONE);

        adminTV.setVisibility(IDENTITY_ADMIN == inIdentity ? View.VISIBLE : View.GONE);

        activeTV.setVisibility(IDENTITY_ACTIVE == inIdentity ? View.VISIBLE : View.GONE);

        // 如果设置了身份标，不显示用户标

        if (isIdentityShow()) {

            // Reached only when a badge is showing; otherwise userTagTV keeps whatever visibility
            // setUserTag left it with.
            userTagTV.setVisibility(View.GONE);

        }

    }



    public void setUserTag(String tag) {

        IpChange ipChange = $ipChange;

        if (ipChange != null && (ipChange instanceof IpChange)) {

            ipChange.ipc$dispatch("setUserTag.(Ljava/lang/String;)V", new Object[]{this, tag});

            return;

        }

        // The tag must be a JSON object. Its fields "name", "tagcr", "taglcr" and "tagrcr" give
        // the text, the text color and the two gradient ends.
        JSONObject amptag = JSON.parseObject(tag);

        ownerTV.setVisibility(View.GONE);

        superAdminTV.setVisibility(View.GONE);

        adminTV.setVisibility(View.GONE);

        activeTV.setVisibility(View.GONE);

        userTagTV.setVisibility(View.VISIBLE);

        userTagTV.setText(amptag.getString("name"));

        // mutate() gives this view its own drawable state, so setting colors does not alter other
        // drawables loaded from the same resource.
        GradientDrawable gradientDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.shape_user_tag_background_gradient_gold).mutate();

        // White unless "tagcr" is non-empty. Color.parseColor throws IllegalArgumentException for
        // a color string it cannot parse.
        int textColor = Color.WHITE;

        if (!TextUtils.isEmpty(amptag.getString("tagcr"))) {

            textColor = Color.parseColor(amptag.getString("tagcr"));

        }

        String leftColorStr = amptag.getString("taglcr");

        String rightColorStr = amptag.getString("tagrcr");

        // Background colors change only when both ends are given; with one or none, the resource's
        // own gradient stays. On API 16 and up both ends form the gradient; below that, the
        // right-hand color fills it.
        if (!TextUtils.isEmpty(leftColorStr) && !TextUtils.isEmpty(rightColorStr)) {

            int[] colors = new int[]{Color.parseColor(leftColorStr), Color.parseColor(rightColorStr)};

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

                gradientDrawable.setColors(colors);

            } else {

                gradientDrawable.setColor(Color.parseColor(rightColorStr));

            }

        }

        userTagTV.setTextColor(textColor);

        // A freshly loaded drawable is set on each call, so a tag without colors gets the
        // resource's default gradient rather than a previous tag's colors.
        userTagTV.setBackgroundDrawable(gradientDrawable);

    }



    /**
     * 是否展示了任何身份（群主、超级管理员、管理员、活跃）
     *
     */

    private boolean isIdentityShow() {

        IpChange ipChange = $ipChange;

        if (ipChange != null && (ipChange instanceof IpChange)) {

            return ((Boolean) ipChange.ipc$dispatch("isIdentityShow.()Z", new Object[]{this})).booleanValue();

        }

        // True when any of the four badge views is visible; userTagTV is not counted.
        return ownerTV.getVisibility() == View.VISIBLE || superAdminTV.getVisibility() == View.VISIBLE || adminTV.getVisibility() == View.VISIBLE || activeTV.getVisibility() == View.VISIBLE;

    }



    /**
     * Always throws InstantReloadException naming the method, its hash code and this class path.
     */
    public static Object ipc$super(UserIdentityLayout inLayout, String inMethodName, Object... inArgs) throws InstantReloadException {

        inMethodName.hashCode();

        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", inMethodName,
                Integer.valueOf(inMethodName.hashCode()), "com/taobao/message/groupchat/compat/groupmember/UserIdentityLayout"));

    }

}
