/*
 * Adapts post deletion onto NewPostDeleteUtil.deletePost, relaying its success and failure results
 * unchanged to a caller-supplied PostDeleteCallback, so callers depend only on the nested
 * interface here.
 */
package com.taobao.android.cmykit.post;

import android.support.annotation.NonNull;

import com.taobao.homeai.publisher.post.NewPostDeleteUtil;

@Deprecated
public class PostDeleteBridge {

    public interface PostDeleteCallback {
        void onSuccess();

        void onFailure(String errCode, String errMsg);
    }

    /**
     * The delete flag and postId pass through untouched; callback is dereferenced without a null
     * check on both relay paths.
     */
    public static void deletePost(boolean delete, @NonNull String postId, @NonNull PostDeleteCallback callback) {
        NewPostDeleteUtil.deletePost(delete, postId, new NewPostDeleteUtil.DeleteCallback() {
            @Override
            public void onDeleteSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onDeleteFailure(String errCode, String errMsg) {
                callback.onFailure(errCode, errMsg);
            }
        });
    }

}
