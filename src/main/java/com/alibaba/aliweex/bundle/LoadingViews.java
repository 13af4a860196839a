/*
 * Builds page-loading helpers: a factory for a centered progress spinner whose visibility it later
 * toggles, and a presenter that lazily builds one error overlay, shows or hides it with a message,
 * and hides it again after a retry tap. Visibility calls do nothing until the spinner is built,
 * and the presenter's show and destroy do nothing until its overlay exists.
 */
package com.alibaba.aliweex.bundle;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Implement the progress indicator and error view component
 */
public class LoadingViews {


    /**
     * Implementation of a progress view object
     */
    public static class ProgressViewFactory implements l.c {

        /**
         * Keeps only the most recently built bar, so visibility calls reach that one alone.
         */
        private ProgressBar progressBar;

        public ProgressViewFactory() {
        }

        @Override
        public View a(Context context) {
            ProgressBar bar = new ProgressBar(context);
            progressBar = bar;

            // Wrap-content size with CENTER gravity centers the spinner inside a FrameLayout
            // parent.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            bar.setLayoutParams(params);
            return bar;
        }

        @Override
        public void a(boolean visible) {
            if(progressBar!=null){
                // GONE rather than INVISIBLE, so the hidden bar takes no layout space.
                progressBar.setVisibility(visible?View.VISIBLE:View.GONE);
            }
        }
    }

    public static class ErrorPagePresenter implements WeexPageFragment.ErrorPresenter {

        private WeexPageFragment.ErrorViewCallback callback;
        private ErrorView2 overlay;
        public ErrorPagePresenter(WeexPageFragment.ErrorViewCallback callback){
            this.callback = callback;
        }
        @Override
        public void createErrorView(Context context, View parent) {
            // Builds at most once; repeat calls or a null parent leave things unchanged.
            if(overlay==null && parent!=null){
                overlay = new ErrorView2(context,parent);
                // Starts hidden, so the overlay appears only after showErrorView is called with
                // true.
                overlay.hide();
                overlay.setRetryListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(callback!=null) {
                            callback.onRetry();
                        }
                        // Hides the overlay after notifying the callback, even when no callback
                        // was given.
                        showErrorView(false,null);
                    }
                });
            }
        }

        @Override
        public void showErrorView(boolean visible, String msg) {
            if(overlay!=null){
                if(visible){
                    overlay.showError(msg);
                }else{
                    overlay.hide();
                }
            }
        }

        @Override
        public void destroy() {
            if(overlay!=null){
                // The field is not cleared, so a later createErrorView call will not build a new
                // overlay.
                overlay.release();
            }
        }
    }
}
