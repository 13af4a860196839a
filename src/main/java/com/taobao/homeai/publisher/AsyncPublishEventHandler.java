/*
 * Decides whether a tap on an async-published item is swallowed with a toast: when the extras
 * carry no post id but do carry toast text, that text is shown as a short toast and the click is
 * reported as handled. The View and BaseCell overload passes the cell's l field and the view's
 * context to the JSON overload, and returns false when either argument is null.
 */
package com.taobao.homeai.publisher;

import android.content.Context;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.taobao.homeai.view.HomeToast;
import com.tmall.wireless.tangram3.structure.BaseCell;

/**
 * 异步发布时的事件处理集中在这里
 */
@Keep
public class AsyncPublishEventHandler {
    private static final String KEY_ASYNCTOAST = "asyncToast";
    private static final String KEY_POST_ID = "postId";


    //拦截事件分发
    public static boolean onIntercept(View view, BaseCell cell) {
        if (view==null || cell==null) {
            return false;
        }
        return onIntercept(cell.l,view.getContext());
    }

    /**
     * 拦截点击
     * @param extras
     * @param context
     * @return 是否处理肯定点击
     */
    public static boolean onIntercept(JSONObject extras, Context context) {
        String postId = getStrValue(KEY_POST_ID, extras);
        String asyncText = getStrValue(KEY_ASYNCTOAST, extras);
        //如果postId为空，就直接吐司
        if (TextUtils.isEmpty(postId) && !TextUtils.isEmpty(asyncText)) {
            HomeToast.makeTextWithDuration(context, asyncText, Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }


    /**
     * Gives "" for null params or a missing key; a key holding null yields null, which
     * TextUtils.isEmpty also treats as empty.
     */
    private static String getStrValue(String k,JSONObject params) {
        String postId = "";
        if(params == null){
            return postId;
        }
        if (params.containsKey(k)) {
            postId = params.getString(k);
        }
        return postId;
    }
}
