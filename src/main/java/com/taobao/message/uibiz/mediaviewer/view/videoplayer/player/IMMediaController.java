/*
 * A MediaController that, once given a container through setParent, adds itself to that container
 * at full width and bottom-aligned on show and takes itself out on hide, while still running the
 * stock show and hide. Registered listeners get onShow or onHide on every call. setAnchorView
 * hides the first row of the stock layout.
 */
package com.taobao.message.uibiz.mediaviewer.view.videoplayer.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class IMMediaController extends MediaController {

    /**
     * Null until setParent; while null, show and hide only notify listeners and delegate to the
     * stock behaviour.
     */
    private ViewGroup viewGroup;
    private RelativeLayout.LayoutParams layoutParams;
    private List<ControllBarListener> mControllBarListeners = new ArrayList<ControllBarListener>();

    public IMMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public IMMediaController(Context context) {
        super(context);
    }

    public IMMediaController(Context context, boolean useFastForward) {
        super(context, useFastForward);
    }

    public void setParent(ViewGroup viewGroup) {
        // Detaches from any current parent first, so the view is never attached in two places.
        removeParent();
        this.viewGroup = viewGroup;
        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // This rule only takes effect if the container is a RelativeLayout.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
    }

    private void removeParent() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    public void setAnchorView(View view) {
        super.setAnchorView(view);
        // The stock layout is built inside super.setAnchorView, so this must run after it or there
        // are no children to find.
        hideControlBar();
    }

    // Hides the first child row of the stock controller layout.
    private void hideControlBar() {
        View view = getChildAt(0);
        if (view != null && view instanceof ViewGroup) {
            view = ((ViewGroup) view).getChildAt(0);
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void hide() {
        if (isShowing()) {
            if (viewGroup != null) {
                int index = viewGroup.indexOfChild(this);
                // Skips removal when the controller is not a child of this container.
                if (index != -1) {
                    viewGroup.removeView(this);
                }
            }

        }
        // Listeners are notified on every call, even when the controller was already hidden.
        if(mControllBarListeners != null){
            for(ControllBarListener listener:mControllBarListeners){
                listener.onHide();
            }
        }

        super.hide();
    }

    @Override
    public void show() {
        if (!isShowing()) {
            if (viewGroup != null) {
                // addView fails if the view already has a parent, so it is detached first.
                removeParent();
                viewGroup.addView(this, layoutParams);
            }
        }
        if(mControllBarListeners != null){
            for(ControllBarListener listener:mControllBarListeners){
                listener.onShow();
            }
        }
        super.show();

    }

    public void addControllBarListener(ControllBarListener controllBarListener){
        // No duplicate or null check, so a listener added twice is called twice.
        mControllBarListeners.add(controllBarListener);
    }

    public static interface ControllBarListener{
        void onShow();
        void onHide();
    }
}
