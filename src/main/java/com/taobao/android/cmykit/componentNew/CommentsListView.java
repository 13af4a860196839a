/*
 * Shows a single comment preview. Each constructor inflates layout_comment into this frame.
 * setData fills the nickname view and the emoji-aware content view from the first JSON object of a
 * comment array. The view intercepts every touch and then declines to handle it, so its children
 * never get touches and the gesture goes up to the parent views. When the static $ipChange field
 * holds a handler, each method body is replaced through ipc$dispatch.
 */
package com.taobao.android.cmykit.componentNew;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.community.comment.emoji.EmojiTextView;
import com.taobao.homeai.R;

public class CommentsListView extends FrameLayout {
    public static transient volatile IpChange $ipChange;
    private EmojiTextView mCommentContentTv;
    private TextView mNickTv;

    public CommentsListView(Context context) {
        super(context);
        initView(context);
    }

    public CommentsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommentsListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflating with a null parent drops the layout root's own params, so the MATCH_PARENT width,
     * WRAP_CONTENT height and vertical centring set here decide its size. The two text fields are
     * only found after addView, because findViewById searches this frame's children.
     */
    private View initView(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (View) ipChange.ipc$dispatch("initView.(Landroid/content/Context;)Landroid/view/View;", new Object[]{this, context});
        }
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_comment, null, false);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        addView(rootView, layoutParams);
        this.mNickTv = (TextView) findViewById(R.id.tv_nick_name);
        this.mCommentContentTv = (EmojiTextView) findViewById(R.id.tv_emoji_tv);
        return rootView;
    }

    /**
     * comments must be non-null and hold a JSONObject at index 0; later entries are ignored. When
     * content is empty, both text views keep their previous text, including the nickname.
     */
    public void setData(JSONArray comments) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            JSONObject comment = comments.getJSONObject(0);
            String content = comment.getString("content");
            if (!TextUtils.isEmpty(content)) {
                this.mCommentContentTv.setRichText(content);
                this.mNickTv.setText(comment.getString("displayName"));
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("setData.(Lcom/alibaba/fastjson/JSONArray;)V", new Object[]{this, comments});
    }

    public static Object ipc$super(CommentsListView view, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/taobao/android/cmykit/componentNew/CommentsListView"));
    }

    /**
     * Returning true sends the whole gesture to this view's onTouchEvent instead of to the
     * children in the comment layout.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return true;
        }
        return ((Boolean) ipChange.ipc$dispatch("onInterceptTouchEvent.(Landroid/view/MotionEvent;)Z", new Object[]{this, ev})).booleanValue();
    }

    /**
     * Returning false leaves the touch unconsumed, so it goes on to the parent. Together with the
     * interception above, no child here receives touches.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return false;
        }
        return ((Boolean) ipChange.ipc$dispatch("onTouchEvent.(Landroid/view/MotionEvent;)Z", new Object[]{this, event})).booleanValue();
    }
}
