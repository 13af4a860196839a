/*
 * Length cap for the topic text field that also warns the user: before handing input to the
 * standard LengthFilter, it works out how much room the owning TopicResultEditActivity still
 * allows. When none is left it shows the edit-limit toast and drops the input; otherwise
 * LengthFilter trims the insertion to fit. The activity installs it with getMaxContentLength as
 * the max, and the room check reads the same limit through getMaxLength.
 */
package com.taobao.homeai.topic.ui.topic.edit;

import android.text.InputFilter;
import android.text.Spanned;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.homeai.view.HomeToast;

public class TopicContentLengthFilter extends InputFilter.LengthFilter {
    public static transient volatile IpChange $ipChange;
    /**
     * Owning screen, used for its length limit and as the context for the toast.
     */
    public final TopicResultEditActivity activity;

    /**
     * max is the cap LengthFilter enforces once this filter lets input through.
     */
    public TopicContentLengthFilter(TopicResultEditActivity topicResultEditActivity, int max) {
        super(max);
        this.activity = topicResultEditActivity;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // No room left once the replaced range is removed: reject and tell the user
            if (TopicResultEditActivity.getMaxLength(this.activity) - (dest.length() - (dend - dstart)) <= 0) {
                TopicResultEditActivity topicResultEditActivity = this.activity;
                HomeToast.makeTextWithDuration(topicResultEditActivity, topicResultEditActivity.getString(R.string.tv_edit_limit_tip), 0).show();
                return "";
            }
            // Example with limit 200: dest holds 198 chars and a 5-char selection is replaced, so
            // 200 - 193 = 7 is left and LengthFilter keeps at most the first 7 chars of source.
            return super.filter(source, start, end, dest, dstart, dend);
        }
        return (CharSequence) ipChange.ipc$dispatch("filter.(Ljava/lang/CharSequence;IILandroid/text/Spanned;II)Ljava/lang/CharSequence;", new Object[]{this, source, new Integer(start), new Integer(end), dest, new Integer(dstart), new Integer(dend)});
    }

    /**
     * Serves a call to the superclass filter: the one recognised hash runs super$filter with the
     * six unboxed arguments, any other name throws InstantReloadException.
     */
    public static Object ipc$super(TopicContentLengthFilter topicContentLengthFilter, String methodName, Object... args)
            throws InstantReloadException {
        if (methodName.hashCode() != -815410103) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/homeai/topic/ui/topic/edit/TopicResultEditActivity$3"));
        }
        return topicContentLengthFilter.super$filter((CharSequence) args[0], ((Number) args[1]).intValue(), ((Number) args[2]).intValue(), (Spanned) args[3], ((Number) args[4]).intValue(), ((Number) args[5]).intValue());
    }

    /**
     * Gives ipc$super access to LengthFilter.filter, which a static method cannot call through
     * super.
     */
    private CharSequence super$filter(CharSequence p0, int p1, int p2, Spanned p3, int p4, int p5) {
        return super.filter(p0, p1, p2, p3, p4, p5);
    }
}
