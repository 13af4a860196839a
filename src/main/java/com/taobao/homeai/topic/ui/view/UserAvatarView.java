/*
 * A LinearLayout that shows a round avatar image above or beside a nickname. Every constructor
 * calls initView, which inflates view_avatar into this layout and looks up the image and text
 * views. setAvatar and setNickName depend on that layout containing both ids, because a missing id
 * leaves a field null.
 */
package com.taobao.homeai.topic.ui.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.taobao.uikit.feature.features.RoundFeature;

/**
 * 头像展示view
 */
public class UserAvatarView extends LinearLayout {

    public static transient volatile IpChange $ipChange;
    private TextView mNameTv;
    /**
     * Loads its picture from a URL and gets a RoundFeature in initView.
     */
    private TUrlImageView mAvatarIv;

    public UserAvatarView(Context context) {
        super(context);
        initView(context);
    }

    public UserAvatarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public UserAvatarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The four-argument LinearLayout constructor exists only from API 21, which is why this one is
     * annotated.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public UserAvatarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        IpChange ipChange$iv = $ipChange;
        if (ipChange$iv != null && (ipChange$iv instanceof IpChange)) {
            ipChange$iv.ipc$dispatch("initView.(Landroid/content/Context;)V", new Object[]{this, context});
            return;
        }
        // The layout is inflated with a null parent and then added, so its root's layout width and
        // height are ignored and addView applies this LinearLayout's defaults.
        addView(LayoutInflater.from(context).inflate(R.layout.view_avatar, null));
        // findViewById searches this view's children, so it finds this view only after the addView
        // above; if the id is missing, the next line throws.
        mAvatarIv = findViewById(R.id.topic_content_background_iv);
        mAvatarIv.addFeature(new RoundFeature());
        mNameTv = findViewById(R.id.nick_name_tv);
    }

    public void setAvatar(String imgUrl){
        IpChange ipChange$iv = $ipChange;
        if (ipChange$iv != null && (ipChange$iv instanceof IpChange)) {
            ipChange$iv.ipc$dispatch("setAvatar.(Ljava/lang/String;)V", new Object[]{this, imgUrl});
            return;
        }
        // Image loading is left to TUrlImageView; mAvatarIv is always set by the constructor's
        // initView before this can run.
        mAvatarIv.setImageUrl(imgUrl);
    }

    public void setNickName(String nickName){
        IpChange ipChange$iv = $ipChange;
        if (ipChange$iv != null && (ipChange$iv instanceof IpChange)) {
            ipChange$iv.ipc$dispatch("setNickName.(Ljava/lang/String;)V", new Object[]{this, nickName});
            return;
        }
        // This is a plain view update, so like any view change it belongs on the UI thread.
        mNameTv.setText(nickName);
    }

    // 热修复补丁调用父类实现的入口，本类没有可调用的父类方法
    public static Object ipc$super(UserAvatarView instance, String methodSignature, Object... args) throws InstantReloadException {
        // No superclass bridge exists here, so any signature throws.
        methodSignature.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodSignature,
                Integer.valueOf(methodSignature.hashCode()), "com/taobao/homeai/topic/ui/view/UserAvatarView"));
    }
}
