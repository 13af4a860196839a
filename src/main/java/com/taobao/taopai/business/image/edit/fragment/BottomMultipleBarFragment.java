/*
 * Shows a bottom bar with filter, sticker and edit tabs, each of which opens one of three panel
 * fragments in R.id.fragment_container and hides the other two. A tab click logs a tracking event
 * with the config's biz scene and type, then switches panels. setShowFlag picks a panel in code,
 * and SwitchoverHandler applies that choice once the view exists. The panels report their hidden
 * changes back through onHiddenChanged, which marks the matching tab label selected.
 * setOnCloseClickListener must be called before onViewCreated, because setup copies the listener
 * into the panels only once.
 */
package com.taobao.taopai.business.image.edit.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.ArrayMap;
import android.view.View;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.taopai.business.image.external.Config;
import com.taobao.taopai.business.image.external.ImageFeatureFlags;
import com.taobao.taopai.business.util.TPUTUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.Map;

import app.core.ImageConfigManager;

public class BottomMultipleBarFragment extends BaseFragment implements View.OnClickListener,
        BaseFragment.OnHiddenChangedListener {

    /** The tag the editor adds the bar under (the bar panels' TAG_ADD_NAME, by class name). */
    public static final String TAG_ADD_NAME = BottomMultipleBarFragment.class.getName();

    /**
     * Tab flags read by SwitchoverHandler. FLAG_NONE, or any value other than 1 to 3, makes the
     * handler switch nothing.
     */
    public static final int FLAG_NONE = -1;
    public static final int FLAG_FILTER = 1;
    public static final int FLAG_STICKER = 2;
    public static final int FLAG_EDIT = 3;
    /**
     * Static hook. While it is non-null, each method forwards its signature string and arguments
     * to it and skips its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * The three panels are created with the bar and reused for its whole life. Each one is added
     * to the container only the first time it is shown.
     */
    private BottomFilterFragment mBottomFilterFragment = new BottomFilterFragment();
    private BottomEditPanelFragment mBottomEditPanelFragment = new BottomEditPanelFragment();
    private BottomPasterFragment mBottomPasterFragment = new BottomPasterFragment();
    private TextView mTextFilter;
    private TextView mTextSticker;
    private TextView mTextEdit;

    /**
     * Read only in setup, so a listener set after the view is created never reaches the panels. If
     * it is never set, the panels receive null.
     */
    private View.OnClickListener mOnCloseClickListener;
    /**
     * The handler reads this when it handles the message, not when the message is sent, so the
     * latest setShowFlag value wins.
     */
    private int mFlag = FLAG_NONE;
    /**
     * Set once the tabs and panels are wired, and never cleared by this class.
     */
    private boolean mIsViewCreated = false;
    /**
     * The no-argument Handler constructor binds to the looper of the thread that builds the
     * fragment. The handler holds the fragment only weakly.
     */
    private Handler mHandler = new SwitchoverHandler(this);
    private Config mConfig;

    public BottomMultipleBarFragment() {
        // Snapshot used by setupView. onClick instead fetches the config from the manager again on
        // every click.
        mConfig = ImageConfigManager.getInstance().getConfig();
    }

    public void setOnCloseClickListener(View.OnClickListener listener) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setOnCloseClickListener.(Landroid/view/View$OnClickListener;)V", new Object[]{this, listener});
            return;
        }

        this.mOnCloseClickListener = listener;
    }

    /**
     * Before the view exists this only stores the flag, and onViewCreated posts the switch later.
     * Example: setShowFlag(FLAG_STICKER) before onViewCreated leads to showOrHideStickerFragment
     * once the view is created.
     */
    public void setShowFlag(@Flag int flag) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setShowFlag.(I)V", new Object[]{this, new Integer(flag)});
            return;
        }

        mFlag = flag;
        if (mIsViewCreated) {
            // Posting a message instead of calling directly means the switch runs on a later
            // looper turn, not inside this call.
            Message message = Message.obtain();
            message.what = SwitchoverHandler.SWITCHOVER_FRAGMENT;
            mHandler.sendMessage(message);
        }
    }

    public BottomFilterFragment getFilterFragment() {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (BottomFilterFragment) ipChange.ipc$dispatch("getFilterFragment.()Lcom/taobao/taopai/business/image/edit/fragment/BottomFilterFragment;", new Object[]{this});
        }

        return mBottomFilterFragment;
    }

    public BottomEditPanelFragment getEditPanelFragment() {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (BottomEditPanelFragment) ipChange.ipc$dispatch("getEditPanelFragment.()Lcom/taobao/taopai/business/image/edit/fragment/BottomEditPanelFragment;", new Object[]{this});
        }

        return mBottomEditPanelFragment;
    }

    public BottomPasterFragment getPasterFragment() {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (BottomPasterFragment) ipChange.ipc$dispatch("getPasterFragment.()Lcom/taobao/taopai/business/image/edit/fragment/BottomPasterFragment;", new Object[]{this});
        }

        return mBottomPasterFragment;
    }

    @Override
    public int getLayoutResId() {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getLayoutResId.()I", new Object[]{this})).intValue();
        }

        return R.layout.taopai_bottom_multiple_bar;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onViewCreated.(Landroid/view/View;Landroid/os/Bundle;)V", new Object[]{this, view, savedInstanceState});
            return;
        }

        // setup runs before the view is marked created, so a queued switch always finds the tab
        // labels and panel listeners in place.
        super.onViewCreated(view, savedInstanceState);

        setup(view);
        mIsViewCreated = true;

        // The initial switch is posted, so it runs after onViewCreated returns. With FLAG_NONE it
        // does nothing.
        Message message = Message.obtain();
        message.what = SwitchoverHandler.SWITCHOVER_FRAGMENT;
        mHandler.sendMessage(message);
    }

    private void setup(View view) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setup.(Landroid/view/View;)V", new Object[]{this, view});
            return;
        }

        setupView(view);

        // Registering the bar as the hidden-change listener is what keeps each tab label's
        // selected state in step with its panel.
        mBottomFilterFragment.setOnHiddenChangedListener(this);
        mBottomEditPanelFragment.setOnHiddenChangedListener(this);
        mBottomPasterFragment.setOnHiddenChangedListener(this);

        // The filter and sticker panels receive this fragment's arguments (the sticker panel reads
        // its params from them).
        mBottomFilterFragment.setArguments(getArguments());
        mBottomPasterFragment.setArguments(getArguments());
        // Passes the value held at this moment; later changes to the field are not forwarded.
        mBottomFilterFragment.setOnCloseClickListener(mOnCloseClickListener);
        mBottomEditPanelFragment.setOnCloseClickListener(mOnCloseClickListener);
        mBottomPasterFragment.setOnCloseClickListener(mOnCloseClickListener);
    }

    private void setupView(View view) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setupView.(Landroid/view/View;)V", new Object[]{this, view});
            return;
        }

        // The click listener is attached whatever the config says. Visibility is only ever set to
        // VISIBLE here, so a disabled tab keeps the layout's own visibility.
        View filter = view.findViewById(R.id.filter);
        filter.setOnClickListener(this);
        if (mConfig.isFilterEnabled()) {
            filter.setVisibility(View.VISIBLE);
        }

        View sticker = view.findViewById(R.id.sticker);
        sticker.setOnClickListener(this);
        if (mConfig.isStickerEnabled()) {
            sticker.setVisibility(View.VISIBLE);
        }

        View edit = view.findViewById(R.id.edit);
        edit.setOnClickListener(this);

        // The edit entry is shown if either edit feature is available
        if (mConfig.isEditEnabled() && ImageFeatureFlags.isSomeFlagSet()) {
            edit.setVisibility(View.VISIBLE);
        } else if (ImageFeatureFlags.isMinimalFlagSet()) {
            edit.setVisibility(View.VISIBLE);
        }

        // onHiddenChanged uses these labels. They are assigned before any panel listener is
        // registered in setup.
        mTextFilter = (TextView) view.findViewById(R.id.text_filter);
        mTextSticker = (TextView) view.findViewById(R.id.text_sticker);
        mTextEdit = (TextView) view.findViewById(R.id.text_edit);
    }

    @Override
    public void onClick(View view) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
            return;
        }

        // The tracking map is built for every click, but an id other than the three tabs logs
        // nothing and switches nothing.
        int viewId = view.getId();
        Map<String, String> map = new ArrayMap<>();
        map.put("biz_scene", ImageConfigManager.getInstance().getConfig().getBizScene());
        map.put("biz_type", ImageConfigManager.getInstance().getConfig().getBizType());
        if (viewId == R.id.filter) {
            // Each tab logs under the same page name, with its own event name and the biz scene
            // and biz type pairs, before the panel changes.
            ImageConfigManager.getInstance().getImageRenderer().onTrack("Page_TaoAlbumEdit", "Filter", TPUTUtil.toKeyValueArray(map));
            showOrHideFilterFragment();
        } else if (viewId == R.id.sticker) {
            ImageConfigManager.getInstance().getImageRenderer().onTrack("Page_TaoAlbumEdit", "Sticker", TPUTUtil.toKeyValueArray(map));
            showOrHideStickerFragment();
        } else if (viewId == R.id.edit) {
            ImageConfigManager.getInstance().getImageRenderer().onTrack("Page_TaoAlbumEdit", "Edit", TPUTUtil.toKeyValueArray(map));
            showOrHideEditPanelFragment();
        }
    }

    public void showOrHideFilterFragment() {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showOrHideFilterFragment.()V", new Object[]{this});
            return;
        }

        // getTransaction returns null when the fragment is detached from an activity, and then no
        // transaction is made at all.
        FragmentTransaction transaction = getTransaction();
        if (transaction != null) {
            // If the filter panel is already visible, nothing is queued and an empty transaction
            // is committed, so the panel stays shown. Repeated clicks do not close it.
            if (!mBottomFilterFragment.isVisible()) {
                // The panel is added only on first use; later calls just change hidden state. The
                // add goes to the activity's fragment manager, not a child manager.
                if (!mBottomFilterFragment.isAdded()) {
                    transaction.add(R.id.fragment_container, mBottomFilterFragment);
                }
                transaction.hide(mBottomEditPanelFragment)
                           .hide(mBottomPasterFragment)
                           .show(mBottomFilterFragment);
            }
            // commitAllowingStateLoss lets the commit go through even after the activity saved its
            // state, at the cost that this change may not survive a restore.
            transaction.commitAllowingStateLoss();
        }
    }

    private void showOrHideStickerFragment() {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showOrHideStickerFragment.()V", new Object[]{this});
            return;
        }

        FragmentTransaction transaction = getTransaction();
        if (transaction != null) {
            // The same pattern as the filter panel: show stickers and hide the filter and edit
            // panels, or commit an empty transaction when stickers are already visible.
            if (!mBottomPasterFragment.isVisible()) {
                if (!mBottomPasterFragment.isAdded()) {
                    transaction.add(R.id.fragment_container, mBottomPasterFragment);
                }
                transaction.hide(mBottomFilterFragment)
                           .hide(mBottomEditPanelFragment)
                           .show(mBottomPasterFragment);

            }
            transaction.commitAllowingStateLoss();
        }
    }

    private void showOrHideEditPanelFragment() {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showOrHideEditPanelFragment.()V", new Object[]{this});
            return;
        }

        FragmentTransaction transaction = getTransaction();
        if (transaction != null) {
            // The same pattern for the edit panel, hiding filter and stickers.
            if (!mBottomEditPanelFragment.isVisible()) {
                if (!mBottomEditPanelFragment.isAdded()) {
                    transaction.add(R.id.fragment_container, mBottomEditPanelFragment);
                }
                transaction.hide(mBottomFilterFragment)
                           .hide(mBottomPasterFragment)
                           .show(mBottomEditPanelFragment);
            }
            transaction.commitAllowingStateLoss();
        }
    }

    private FragmentTransaction getTransaction() {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (FragmentTransaction) ipChange.ipc$dispatch("getTransaction.()Landroid/support/v4/app/FragmentTransaction;", new Object[]{this});
        }

        FragmentTransaction transaction = null;
        // The transaction comes from the hosting activity's support fragment manager, so the
        // panels live beside this fragment rather than inside it.
        if (getActivity() != null) {
            transaction = getActivity().getSupportFragmentManager()
                                       .beginTransaction();
        }
        return transaction;
    }

    @Override
    public void onHiddenChanged(Fragment fragment, boolean hidden) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onHiddenChanged.(Landroid/support/v4/app/Fragment;Z)V", new Object[]{this, fragment, new Boolean(hidden)});
            return;
        }

        // Only the three owned panels are matched, by identity. Example: the filter panel becoming
        // shown (hidden false) sets mTextFilter selected to true. Any other fragment is ignored.
        if (fragment == mBottomFilterFragment) {
            mTextFilter.setSelected(!hidden);
        } else if (fragment == mBottomEditPanelFragment) {
            mTextEdit.setSelected(!hidden);
        } else if (fragment == mBottomPasterFragment) {
            mTextSticker.setSelected(!hidden);
        }
    }

    /**
     * Routes a super call by the hash code of the method name. A match calls super$onViewCreated;
     * any other name throws InstantReloadException, naming the method, its hash and the class
     * path.
     */
    public static Object ipc$super(BottomMultipleBarFragment fragment, String methodName, Object... args)
            throws InstantReloadException {
        switch (methodName.hashCode()) {
            case 1860817453:
                fragment.super$onViewCreated((View) args[0], (Bundle) args[1]);
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodName, Integer.valueOf(methodName.hashCode()),
                        "com/taobao/taopai/business/image/edit/fragment/BottomMultipleBarFragment"));
        }
    }

    /**
     * Applies the stored mFlag on the looper thread. It holds the fragment through a
     * WeakReference, so a queued message does not keep the fragment alive.
     */
    public static class SwitchoverHandler extends Handler {
        public static final int SWITCHOVER_FRAGMENT = 100;
        public static transient volatile IpChange $ipChange;
        private WeakReference<BottomMultipleBarFragment> fragmentRef;

        public SwitchoverHandler(BottomMultipleBarFragment fragment) {
            fragmentRef = new WeakReference<BottomMultipleBarFragment>(fragment);
        }

        @Override
        public void handleMessage(Message message) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("handleMessage.(Landroid/os/Message;)V", new Object[]{this, message});
                return;
            }

            super.handleMessage(message);
            BottomMultipleBarFragment fragment = fragmentRef.get();
            // Messages with another what, or arriving after the fragment has been collected, are
            // dropped.
            if (fragment != null && message.what == SWITCHOVER_FRAGMENT) {
                switch (fragment.mFlag) {
                    case FLAG_FILTER:
                        fragment.showOrHideFilterFragment();
                        break;
                    case FLAG_STICKER:
                        fragment.showOrHideStickerFragment();
                        break;
                    case FLAG_EDIT:
                        fragment.showOrHideEditPanelFragment();
                        break;
                }
            }
        }

        /**
         * Like the outer ipc$super, this maps one method-name hash to super$handleMessage and
         * throws for any other name.
         */
        public static Object ipc$super(SwitchoverHandler handler, String methodName, Object... args)
                throws InstantReloadException {
            switch (methodName.hashCode()) {
                case 673877017:
                    handler.super$handleMessage((Message) args[0]);
                    return null;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            methodName, Integer.valueOf(methodName.hashCode()),
                            "com/taobao/taopai/business/image/edit/fragment/BottomMultipleBarFragment$a"));
            }
        }

        /**
         * Gives ipc$super a way to reach Handler's own handleMessage.
         */
        private void super$handleMessage(Message message) {
            super.handleMessage(message);
        }
    }

    /**
     * Kept only in source and declares no allowed values, so it does not limit what setShowFlag
     * accepts.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Flag {
    }

    /**
     * Gives ipc$super a way to reach BaseFragment's onViewCreated.
     */
    private void super$onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
    }
}
