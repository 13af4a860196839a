/*
 * Hosts a bottom tab bar whose filter, sticker and edit buttons each swap one of three child
 * panels into the activity's fragment container and hide the other two. The tab to open can be
 * requested with setShowFlag. The request is stored in mFlag and applied through
 * FragmentSwitchHandler, which posts the switch as a message so it runs after onViewCreated has
 * wired the views and listeners. Each child panel reports its show and hide changes back through
 * onHiddenChanged, which marks the matching tab label selected. All three panels receive the close
 * listener given to this fragment.
 */
package com.taobao.android.pissarro.album.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.taobao.android.pissarro.PissarroSettings;
import com.taobao.android.pissarro.external.Config;
import com.taobao.android.pissarro.util.ConfigChecks;
import com.taobao.homeai.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;

/**
 * 展示底部的多种功能的切换。
 *
 */
public class BottomMultipleBarFragment extends BaseFragment
        implements View.OnClickListener, BaseFragment.OnHiddenChangedListener {

    /**
     * Source-only marker for int parameters and fields that must hold one of the FLAG_ values
     * below; it adds no runtime check.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Flag {
    }

    /**
     * No panel is opened for this value; the handler ignores it, as it does any unknown value.
     */
    public static final int FLAG_NONE = -1;
    public static final int FLAG_FILTER = 1;
    public static final int FLAG_STICKER = 2;
    public static final int FLAG_EDIT = 3;

    /**
     * The three panels are created once with this fragment and reused for every switch, so the
     * getters below return the same instances that get shown, and callers may configure them
     * before they are added.
     */
    private BottomFilterFragment mBottomFilterFragment = new BottomFilterFragment();
    private BottomEditPanelFragment mBottomEditPanelFragment = new BottomEditPanelFragment();
    private BottomPasterFragment mBottomPasterFragment = new BottomPasterFragment();

    private TextView mTextFilter;
    private TextView mTextSticker;
    private TextView mTextEdit;

    private Config mConfig;

    /**
     * Last requested panel. FragmentSwitchHandler reads it when a message is handled, not when it
     * is sent, so a later setShowFlag call made before delivery wins.
     */
    @Flag
    private int mFlag = FLAG_NONE;
    private View.OnClickListener mOnCloseClickListener;
    /**
     * Set only after setup has run, so setShowFlag knows whether the views and the child listeners
     * exist yet.
     */
    private boolean mIsViewCreated = false;

    /**
     * Messages sent here are handled on a later turn of the looper, so panel switches never run
     * inside onViewCreated itself.
     */
    private Handler mHandler = new FragmentSwitchHandler(this);

    public BottomMultipleBarFragment() {
        // Config is taken from the PissarroSettings singleton at construction, and setupView uses
        // it to decide which tab buttons are shown.
        mConfig = PissarroSettings.getInstance().getConfig();
    }

    /**
     * Must be set before the view is created: setup hands the current value to the three panels
     * once, and a later call does not reach them.
     */
    public void setOnCloseClickListener(View.OnClickListener listener) {
        mOnCloseClickListener = listener;
    }

    /**
     * Before the view exists, only the flag is stored, and onViewCreated later sends the switch
     * message that applies it. Afterwards, a message is sent right away; for example,
     * setShowFlag(FLAG_STICKER) on a shown bar ends in showOrHideStickerFragment.
     */
    public void setShowFlag(@Flag int flag) {
        mFlag = flag;
        if (mIsViewCreated) {
            // 使用Handler，等初始化完成后再去切换fragment
            Message message = Message.obtain();
            message.what = FragmentSwitchHandler.SWITCHOVER_FRAGMENT;
            mHandler.sendMessage(message);
        }
    }

    public BottomFilterFragment getFilterFragment() {
        return mBottomFilterFragment;
    }

    public BottomEditPanelFragment getEditPanelFragment() {
        return mBottomEditPanelFragment;
    }

    public BottomPasterFragment getPasterFragment() {
        return mBottomPasterFragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.pissarro_bottom_multiple_bar;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setup must finish before the flag is raised and the message is sent, because the switch
        // needs the panel listeners and the tab labels in place.
        setup(view);
        mIsViewCreated = true;
        // 通知切换消息
        Message message = Message.obtain();
        message.what = FragmentSwitchHandler.SWITCHOVER_FRAGMENT;
        mHandler.sendMessage(message);
    }

    private void setup(View view) {
        setupView(view);
        // 初始化接口回调，鉴定何时显示或者隐藏后续的View
        mBottomFilterFragment.setOnHiddenChangedListener(this);
        mBottomEditPanelFragment.setOnHiddenChangedListener(this);
        mBottomPasterFragment.setOnHiddenChangedListener(this);
        mBottomFilterFragment.setOnCloseClickListener(mOnCloseClickListener);
        mBottomEditPanelFragment.setOnCloseClickListener(mOnCloseClickListener);
        mBottomPasterFragment.setOnCloseClickListener(mOnCloseClickListener);
    }

    /**
     * Each button gets the click listener whether or not it is shown. setVisibility is only ever
     * called with VISIBLE, so a disabled button keeps the visibility the layout gives it.
     */
    private void setupView(View view) {
        View mFilterView = view.findViewById(R.id.filter);
        mFilterView.setOnClickListener(this);
        if (mConfig.isFilterEnabled()) {
            mFilterView.setVisibility(View.VISIBLE);
        }
        View mStickerView = view.findViewById(R.id.sticker);
        mStickerView.setOnClickListener(this);
        if (mConfig.isStickerEnabled()) {
            mStickerView.setVisibility(View.VISIBLE);
        }
        View mEditView = view.findViewById(R.id.edit);
        mEditView.setOnClickListener(this);
        // The edit button is shown when edit is enabled and ConfigChecks.isCoreFeatureOn is true;
        // otherwise it is still shown when ConfigChecks.isLateFeatureOn is true.
        if (mConfig.isEditEnabled() && ConfigChecks.isCoreFeatureOn()) {
            mEditView.setVisibility(View.VISIBLE);
        } else if (ConfigChecks.isLateFeatureOn()) {
            mEditView.setVisibility(View.VISIBLE);
        }
        mTextFilter = (TextView) view.findViewById(R.id.text_filter);
        mTextSticker = (TextView) view.findViewById(R.id.text_sticker);
        mTextEdit = (TextView) view.findViewById(R.id.text_edit);
    }

    @Override
    public void onClick(View view) {
        String hid4bizid = "bizid=" + PissarroSettings.getInstance().getConfig().getBizId();
        // Buttons are told apart by view id; a click from any other view does nothing.
        int id = view.getId();

        if (id == R.id.filter) {
            PissarroSettings.getInstance().getStatistic();
            (new String[1])[0] = hid4bizid;
            showOrHideFilterFragment();
        } else if (id == R.id.sticker) {
            PissarroSettings.getInstance().getStatistic();
            (new String[1])[0] = hid4bizid;
            showOrHideStickerFragment();
        } else if (id == R.id.edit) {
            PissarroSettings.getInstance().getStatistic();
            (new String[1])[0] = hid4bizid;
            showOrHideEditPanelFragment();
        }
    }

    /**
     * 显示或者隐藏Filter界面。
     */
    public void showOrHideFilterFragment() {
        // getActivity must be non-null here. The handler checks this before calling, but a direct
        // call on a detached fragment would throw.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // If the filter panel is already visible, the transaction stays empty and the commit
        // leaves the panel shown, so a second tap on the tab does not hide it.
        if (!mBottomFilterFragment.isVisible()) {
            // The panel is added to the container only the first time; later switches just show it
            // again, keeping its state.
            if (!mBottomFilterFragment.isAdded()) {
                fragmentTransaction.add(R.id.fragment_container, mBottomFilterFragment);
            }
            // 在提交事务前调用fragmentTransaction的hide方法来隐藏所有正在显示的fragment。
            // 如果fragment已经添加到activity中，那么调用show方法来显示指定fragment，
            // 如果没有，调用add方法来添加并显示指定fragment。
            fragmentTransaction.hide(mBottomEditPanelFragment)
                    .hide(mBottomPasterFragment)
                    .show(mBottomFilterFragment);
        }
        // commitAllowingStateLoss lets the switch run even after the activity has saved its state,
        // where commit would throw; such a change can be lost if the activity is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 显示或者隐藏贴纸界面。
     */
    private void showOrHideStickerFragment() {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // This follows the same pattern as the filter panel: add once, hide the other two, show
        // this one, and do nothing if it is already visible.
        if (!mBottomPasterFragment.isVisible()) {
            if (!mBottomPasterFragment.isAdded()) {
                fragmentTransaction.add(R.id.fragment_container, mBottomPasterFragment);
            }
            // 在提交事务前调用fragmentTransaction的hide方法来隐藏所有正在显示的fragment。
            // 如果fragment已经添加到activity中，那么调用show方法来显示指定fragment，
            // 如果没有，调用add方法来添加并显示指定fragment。
            fragmentTransaction.hide(mBottomFilterFragment)
                    .hide(mBottomEditPanelFragment)
                    .show(mBottomPasterFragment);

        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 显示或者隐藏编辑界面。
     */
    private void showOrHideEditPanelFragment() {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The edit panel uses the same pattern again; the commit below runs whether or not
        // anything was queued.
        if (!mBottomEditPanelFragment.isVisible()) {
            if (!mBottomEditPanelFragment.isAdded()) {
                fragmentTransaction.add(R.id.fragment_container, mBottomEditPanelFragment);
            }
            // 在提交事务前调用fragmentTransaction的hide方法来隐藏所有正在显示的fragment。
            // 如果fragment已经添加到activity中，那么调用show方法来显示指定fragment，
            // 如果没有，调用add方法来添加并显示指定fragment。
            fragmentTransaction.hide(mBottomFilterFragment)
                    .hide(mBottomPasterFragment)
                    .show(mBottomEditPanelFragment);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onHiddenChanged(Fragment fragment, boolean hidden) {
        // Panels are matched by identity. The label of the reporting panel becomes selected when
        // that panel is shown and deselected when it is hidden.
        if (fragment == mBottomFilterFragment) {
            mTextFilter.setSelected(!hidden);
        } else if (fragment == mBottomEditPanelFragment) {
            mTextEdit.setSelected(!hidden);
        } else if (fragment == mBottomPasterFragment) {
            mTextSticker.setSelected(!hidden);
        }
    }

    /**
     * Holds the fragment through a WeakReference so that a queued message does not keep a
     * destroyed fragment from being collected.
     */
    public static class FragmentSwitchHandler extends Handler {
        public static final int SWITCHOVER_FRAGMENT = 100;

        private WeakReference<BottomMultipleBarFragment> fragmentRef;

        public FragmentSwitchHandler(BottomMultipleBarFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BottomMultipleBarFragment fragment = fragmentRef.get();
            // The fragment may be gone or detached by the time the message arrives. The show
            // methods need getActivity, so in that case the switch is dropped.
            if (null == fragment || null == fragment.getActivity()) {
                return;
            }
            switch (msg.what) {
                case SWITCHOVER_FRAGMENT:
                    // The flag is read at handling time and the matching panel is opened;
                    // FLAG_NONE and any other value leave the panels as they are.
                    switch (fragment.mFlag) {
                        case BottomMultipleBarFragment.FLAG_FILTER:
                            fragment.showOrHideFilterFragment();
                            break;
                        case BottomMultipleBarFragment.FLAG_STICKER:
                            fragment.showOrHideStickerFragment();
                            break;
                        case BottomMultipleBarFragment.FLAG_EDIT:
                            fragment.showOrHideEditPanelFragment();
                            break;
                        case BottomMultipleBarFragment.FLAG_NONE:
                        default:
                            break;
                    }
                    break;
            }
        }
    }
}
