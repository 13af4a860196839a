/*
 * Shows a list of color series in a translucent dialog whose panel slides in and out instead of
 * being dismissed. newInstance stores the series list in the arguments and onCreate reads it back.
 * onViewCreated builds the RecyclerView adapter with the series click listener, makes a tap on
 * ll_container hide the panel, and runs the entry animation. hideFragment and showFragment animate
 * the same views out and back in, keep dialogHasShow current and report each change to the
 * VisibilityChangedListener.
 */
package com.taobao.tao.sku.view.maccolor;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.tao.sku.entity.model.ColorSeriesModel;

import java.util.ArrayList;
import java.util.List;

import app.core.AnimationUtils2;

public class MacColorFilterFragment extends DialogFragment {

    public static transient volatile IpChange $ipChange;

    /**
     * Stays null when no arguments were set, and is handed to the adapter as is.
     */
    private List<ColorSeriesModel> colorSeriesList;

    private View llContainer;
    private RelativeLayout rlPanel;
    private RecyclerView recyclerView;
    private MacColorFilterAdapter.OnSeriesClickListener filterItemClickListener;
    private VisibilityChangedListener visibilityChangedListener;
    private MacColorFilterAdapter adapter;

    /**
     * Is true from the start of a show until the slide-out animation ends, so it is still true
     * while a hide is animating.
     */
    private boolean dialogHasShow;

    public static MacColorFilterFragment newInstance(ArrayList<ColorSeriesModel> allSeries) {
        if (null != $ipChange) {
            return (MacColorFilterFragment) $ipChange
                    .ipc$dispatch("newInstance.(Ljava/util/ArrayList;)Lcom/taobao/tao/sku/view/maccolor/MacColorFilterFragment;",
                            new Object[]{allSeries});
        }
        Bundle bundle = new Bundle();
        // The key must match the one initData reads back.
        bundle.putParcelableArrayList("allSeries", allSeries);
        MacColorFilterFragment filterFragment = new MacColorFilterFragment();
        filterFragment.setArguments(bundle);

        return filterFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is built, which is why it is called here rather
        // than later in the lifecycle.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar);
        initData();
    }

    private void initData() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("initData.()V", new Object[]{this});
            return;
        }
        // Without arguments, colorSeriesList stays null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            colorSeriesList = bundle.getParcelableArrayList("allSeries");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null != $ipChange) {
            return (View) $ipChange.ipc$dispatch(
                    "onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;",
                    new Object[]{this, inflater, container, savedInstanceState});
        }
        return inflater.inflate(R.layout.taosku_mac_color_filter_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("onViewCreated.(Landroid/view/View;Landroid/os/Bundle;)V",
                    new Object[]{this, view, savedInstanceState});
            return;
        }
        super.onViewCreated(view, savedInstanceState);

        // The order matters: initView finds the views that the next two steps use.
        initView(view);
        setRecyclerViewAdapter();
        setViewListener();

        dialogHasShow = true;
        // The container fade and the panel slide run together for 300 ms, and the entry needs no
        // end callback.
        AnimationUtils2.fadeIn(llContainer, 300L, null);
        AnimationUtils2.slideInDown(rlPanel, 300L, null);

        if (visibilityChangedListener != null) {
            visibilityChangedListener.onVisibilityChanged(true);
        }
    }

    private void initView(View container) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("initView.(Landroid/view/View;)V", new Object[]{this, container});
            return;
        }
        // A null root leaves every view field unset.
        if (container == null) {
            return;
        }
        llContainer = container.findViewById(R.id.ll_container);
        rlPanel = (RelativeLayout) container.findViewById(R.id.rl_panel);

        recyclerView = (RecyclerView) container.findViewById(R.id.lv_data);
    }

    private void setRecyclerViewAdapter() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setRecyclerViewAdapter.()V", new Object[]{this});
            return;
        }
        adapter = new MacColorFilterAdapter(getActivity(), colorSeriesList);
        // The listener is copied into the adapter only here, so a later call to
        // setColorFilterItemClickListener never reaches it.
        adapter.setSeriesClickListener(filterItemClickListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    private void setViewListener() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setViewListener.()V", new Object[]{this});
            return;
        }
        // Any tap on ll_container starts hideFragment through closeListener.
        llContainer.setOnClickListener(closeListener);
    }

    private View.OnClickListener closeListener = new View.OnClickListener() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void onClick(View v) {
            if (null != $ipChange) {
                $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                return;
            }
            hideFragment();
        }
    };

    /**
     * Needs onViewCreated to have run, because it uses llContainer and rlPanel. The listener hears
     * false at the start. dialogHasShow stays true until containerGoneListener runs at the end of
     * the 300 ms slide-out, and the fragment stays attached throughout.
     */
    public void hideFragment() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("hideFragment.()V", new Object[]{this});
            return;
        }
        if (visibilityChangedListener != null) {
            visibilityChangedListener.onVisibilityChanged(false);
        }
        AnimationUtils2.fadeOut(llContainer, 300L, null);
        AnimationUtils2.slideOutUp(rlPanel, 300L, containerGoneListener);
    }

    /**
     * Visibility is set back to VISIBLE first because a finished hide left the container GONE;
     * dialogHasShow turns true at once, without waiting for the animation.
     */
    public void showFragment() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("showFragment.()V", new Object[]{this});
            return;
        }
        if (visibilityChangedListener != null) {
            visibilityChangedListener.onVisibilityChanged(true);
        }
        llContainer.setVisibility(View.VISIBLE);
        AnimationUtils2.fadeIn(llContainer, 300L, null);
        AnimationUtils2.slideInDown(rlPanel, 300L, null);
        dialogHasShow = true;
    }

    /**
     * Attached only to the slide-out in hideFragment. Its start and repeat callbacks do nothing
     * beyond forwarding to $ipChange.
     */
    private Animation.AnimationListener containerGoneListener = new Animation.AnimationListener() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void onAnimationStart(Animation animation) {
            if (null != $ipChange) {
                $ipChange.ipc$dispatch("onAnimationStart.(Landroid/view/animation/Animation;)V",
                        new Object[]{this, animation});
            }
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (null != $ipChange) {
                $ipChange.ipc$dispatch("onAnimationEnd.(Landroid/view/animation/Animation;)V",
                        new Object[]{this, animation});
                return;
            }
            // Runs only once the panel has fully slid out, so the container vanishes after the
            // animation and not before.
            llContainer.setVisibility(View.GONE);
            dialogHasShow = false;
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            if (null != $ipChange) {
                $ipChange.ipc$dispatch("onAnimationRepeat.(Landroid/view/animation/Animation;)V",
                        new Object[]{this, animation});
            }
        }
    };

    /**
     * The listener is only stored, and it reaches the adapter only if set before onViewCreated.
     */
    public void setColorFilterItemClickListener(MacColorFilterAdapter.OnSeriesClickListener listener) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setColorFilterItemClickListener.(Lcom/taobao/tao/sku/view/maccolor/d$a;)V",
                    new Object[]{this, listener});
            return;
        }
        this.filterItemClickListener = listener;
    }

    /**
     * The listener is read on every show and hide, so it can be set at any time; it must be set
     * before onViewCreated to hear the first true.
     */
    public void setVisibilityChangedListener(VisibilityChangedListener listener) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setVisibilityChangedListener.(Lcom/taobao/tao/sku/view/maccolor/MacColorFilterFragment$a;)V",
                    new Object[]{this, listener});
            return;
        }
        visibilityChangedListener = listener;
    }

    public boolean isDialogHasShow() {
        if (null != $ipChange) {
            return ((Boolean) $ipChange.ipc$dispatch("isDialogHasShow.()Z", new Object[]{this})).booleanValue();
        }
        return dialogHasShow;
    }

    // Routes super calls of hot-patched methods.
    public static Object ipc$super(MacColorFilterFragment fragment, String s, Object... os)
            throws InstantReloadException {
        // Two names are matched by the hash of s and both return null; any other name throws
        // InstantReloadException with s, its hash and this class.
        switch (s.hashCode()) {
            case -641568046:
                fragment.super$onCreate((Bundle) os[0]);
                break;
            case 1860817453:
                fragment.super$onViewCreated((View) os[0], (Bundle) os[1]);
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        s, Integer.valueOf(s.hashCode()), "com/taobao/tao/sku/view/maccolor/MacColorFilterFragment"));
        }
        return null;
    }

    /**
     * Gets true when the panel starts to show and false when it starts to hide, before the
     * animations finish.
     */
    public interface VisibilityChangedListener {
        void onVisibilityChanged(boolean isVisible);
    }

    /**
     * This and super$onViewCreated let ipc$super reach DialogFragment's onCreate and
     * onViewCreated.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
