/*
 * Runs the image-picker screen: a toolbar whose album label opens an AlbumPopup list, and an
 * ImageGridFragment below it that shows the chosen album. onViewCreated configures the toolbar,
 * popup and listeners through setupView, then attaches the grid or adopts one the activity already
 * holds. Picking a popup row turns that cursor row into a MediaAlbums and hands it to the grid's
 * restart in a Bundle under "ALBUM". It then closes the popup and relabels the toolbar. The back
 * key and the options item both end in handleCancelAction, which finishes the activity.
 */
package com.taobao.taopai.business.image.album.fragment;

import android.database.Cursor;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.taopai.business.image.album.entities.MediaAlbums;
import com.taobao.taopai.business.image.album.view.AlbumPopup;
import com.taobao.taopai.business.image.edit.fragment.ActionBarFragment;
import app.media.StatusBarUtil;

public class BasicGalleryFragment extends ActionBarFragment {
    public static transient volatile IpChange $ipChange;
    /**
     * Created eagerly so it exists before onViewCreated, where it may be replaced by an already
     * attached grid so that restart reaches the fragment actually shown.
     */
    public ImageGridFragment mImageGridFragment = new ImageGridFragment();
    private AlbumPopup mAlbumPopupWindow;
    private TextView mTextAlbumView;
    private boolean mFromCameraActivity;
    /**
     * Buffer reused by getLocationOnScreen: index 0 receives x and index 1 receives y, in screen
     * pixels.
     */
    private int[] mOutLocation = new int[2];
    /**
     * Read once in setupView; its y bounds the popup height.
     */
    private Point mScreenPoint;
    private TextView mTextUnfold;
    private Toolbar mToolbar;

    public int getLayoutResId() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("getLayoutResId.()I", new Object[]{this})).intValue() : R.layout.taopai_image_gallery_fragment;
    }

    public void onViewCreated(View view, @Nullable Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onViewCreated.(Landroid/view/View;Landroid/os/Bundle;)V", new Object[]{this, view, bundle});
            return;
        }
        super.onViewCreated(view, bundle);
        // Without this, the fragment would not receive onOptionsItemSelected for toolbar items.
        setHasOptionsMenu(true);
        setupView(view);
        // FROM_CAMERA decides whether cancelling also calls StatusBarUtil.onGalleryCancel;
        // getArguments must be non-null here.
        this.mFromCameraActivity = getArguments().getBoolean("FROM_CAMERA");
        // A grid already restored by the activity's manager in R.id.image_grid_fragment is reused;
        // otherwise it is added there. Allowing state loss keeps this from throwing if the activity
        // has already saved its state.
        android.support.v4.app.Fragment existingGrid = getActivity().getSupportFragmentManager().findFragmentById(R.id.image_grid_fragment);
        if (existingGrid instanceof ImageGridFragment) {
            this.mImageGridFragment = (ImageGridFragment) existingGrid;
        } else {
            getActivity().getSupportFragmentManager().beginTransaction().add(R.id.image_grid_fragment, this.mImageGridFragment).commitAllowingStateLoss();
        }
    }

    private void setupView(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setupView.(Landroid/view/View;)V", new Object[]{this, view});
            return;
        }
        this.mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setTitle(getString(R.string.taopai_pissarro_uploade_pic));
        this.mTextAlbumView = (TextView) view.findViewById(R.id.album_name);
        // The handler reads mScreenPoint, mTextUnfold and mAlbumPopupWindow, which are assigned
        // later in this method; clicks only arrive after setupView returns, so they are set by
        // then.
        view.findViewById(R.id.album_container).setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            public void onClick(View view) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                    return;
                }
                // Example: a screen height of 1920, a toolbar top y of 72 and a toolbar height of
                // 168 give a popup height of 1920 - 72 - 168 = 1680.
                BasicGalleryFragment.this.mToolbar.getLocationOnScreen(BasicGalleryFragment.this.mOutLocation);
                // Popup fills the screen below the toolbar
                int popupHeight = (BasicGalleryFragment.this.mScreenPoint.y - BasicGalleryFragment.this.mOutLocation[1]) - BasicGalleryFragment.this.mToolbar.getHeight();
                BasicGalleryFragment.this.mAlbumPopupWindow.setHeight(popupHeight);
                BasicGalleryFragment.this.mAlbumPopupWindow.show(BasicGalleryFragment.this.mTextAlbumView);
                // The unfold arrow turns 180 degrees while the popup is open; the dismiss listener
                // turns it back to 0 however the popup closes.
                BasicGalleryFragment.this.mTextUnfold.animate().rotation(180.0f).start();
            }
        });
        this.mAlbumPopupWindow = new AlbumPopup(getActivity());
        this.mAlbumPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public static transient volatile IpChange $ipChange;

            public void onDismiss() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onDismiss.()V", new Object[]{this});
                } else {
                    BasicGalleryFragment.this.mTextUnfold.animate().rotation(0.0f).start();
                }
            }
        });
        this.mAlbumPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static transient volatile IpChange $ipChange;

            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onItemClick.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V", new Object[]{this, adapterView, view, Integer.valueOf(position), Long.valueOf(id)});
                    return;
                }
                // valueOf reads the cursor's current row, so the adapter's item at this position
                // must be a Cursor on that album's row.
                MediaAlbums album = MediaAlbums.valueOf((Cursor) BasicGalleryFragment.this.mAlbumPopupWindow.getAdapter().getItem(position));
                Bundle bundle = new Bundle();
                bundle.putParcelable("ALBUM", album);
                BasicGalleryFragment.this.mImageGridFragment.restart(bundle);
                // Dismissing also fires the OnDismissListener above, which rotates the arrow back.
                BasicGalleryFragment.this.mAlbumPopupWindow.dismiss();
                // The Context-aware name shows the localized all-photos title for bucket id "-1"
                // instead of the stored name.
                BasicGalleryFragment.this.mTextAlbumView.setText(album.getBucketDisplayName(BasicGalleryFragment.this.getContext()));
            }
        });
        this.mScreenPoint = StatusBarUtil.getScreenPoint(getContext());
        this.mTextUnfold = (TextView) view.findViewById(R.id.unfold);
    }

    private void handleCancelAction() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("handleCancelAction.()V", new Object[]{this});
            return;
        }
        // Only a gallery not opened from the camera activity sends the cancel notification; the
        // activity finishes in both cases.
        if (!this.mFromCameraActivity) {
            StatusBarUtil.onGalleryCancel(getContext());
        }
        getActivity().finish();
    }

    /**
     * Returns true only for the back key, after starting the cancel path, and false for every
     * other key so the caller keeps handling it.
     */
    public boolean onKeyDown(int keyCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("onKeyDown.(I)Z", new Object[]{this, Integer.valueOf(keyCode)})).booleanValue();
        } else if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            handleCancelAction();
            return true;
        }
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("onOptionsItemSelected.(Landroid/view/MenuItem;)Z", new Object[]{this, menuItem})).booleanValue();
        }
        // Item id 16908332 routes to the cancel path; the super result is returned either way,
        // even after finish has been called.
        if (menuItem.getItemId() == 16908332) {
            handleCancelAction();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
