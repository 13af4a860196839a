/*
 * Gallery screen that places an ImageGridFragment of photos under a toolbar whose title area opens
 * an album picker popup. Picking an album does four things: it wraps the album in a Bundle under
 * "ALBUM", restarts the grid with it, closes the popup and shows the album name. A rotating arrow
 * view tracks whether the popup is open. The back key, which the host must forward, and the
 * toolbar's home item both finish the activity. They also send a cancel broadcast unless the
 * screen was opened with FROM_CAMERA true.
 */
package com.taobao.android.pissarro.album.fragment;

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

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.pissarro.album.entities.MediaAlbums;
import com.taobao.android.pissarro.album.view.AlbumPopup;
import com.taobao.android.pissarro.util.ImagePickerUtils;
import com.taobao.homeai.R;

import app.core.DisplayUtils5;

public class BasicGalleryFragment extends ActionBarFragment {
    public static transient volatile IpChange $ipChange;

    /**
     * Created in setupView, so it is null before the view exists.
     */
    private AlbumPopup mAlbumPopupWindow;

    /**
     * Created eagerly, but replaced by the instance the activity's fragment manager already holds
     * after recreation.
     */
    public ImageGridFragment mImageGridFragment = new ImageGridFragment();

    /**
     * Buffer reused by getLocationOnScreen on each click.
     */
    private int[] mOutLocation = new int[2];

    /**
     * Taken from the FROM_CAMERA argument; when true, cancelling skips the broadcast.
     */
    private boolean mFromCameraActivity;

    private TextView mTextAlbumView;

    private TextView mTextUnfold;

    /**
     * Screen size read in setupView and used to size the popup.
     */
    private Point mScreenPoint;

    /**
     * Looked up by R.id.toolbar, the same id the superclass uses by default, so both fields refer
     * to the same view.
     */
    private Toolbar mToolbar;

    @Override
    public int getLayoutResId() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("getLayoutResId.()I", new Object[]{this})).intValue() : R.layout.pissarro_image_gallery_fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onViewCreated.(Landroid/view/View;Landroid/os/Bundle;)V", new Object[]{this, view, bundle});
            return;
        }
        super.onViewCreated(view, bundle);
        // Needed so that onOptionsItemSelected receives the home item.
        setHasOptionsMenu(true);
        setupView(view);
        // getArguments() is not null-checked, so the fragment must be created with arguments.
        this.mFromCameraActivity = getArguments().getBoolean("FROM_CAMERA");
        // The grid goes into the activity's fragment manager, not the child one. A grid that
        // manager already restored in R.id.image_grid_fragment is reused; otherwise it is added.
        // commitAllowingStateLoss avoids an exception if state was already saved, but then the add
        // may not survive a restore.
        android.support.v4.app.Fragment existingGrid = getActivity().getSupportFragmentManager().findFragmentById(R.id.image_grid_fragment);
        if (existingGrid instanceof ImageGridFragment) {
            this.mImageGridFragment = (ImageGridFragment) existingGrid;
        } else {
            getActivity().getSupportFragmentManager().beginTransaction().add(R.id.image_grid_fragment, this.mImageGridFragment).commitAllowingStateLoss();
        }
    }

    private void setupView(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setupView.(Landroid/view/View;)V", new Object[]{this, view});
            return;
        }
        this.mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
        // Non-null only because super.onViewCreated already ran setupActionBar.
        ActionBar actionBar = getActionBar();
        // With the title hidden, the title string set next is not displayed; the album name view
        // shows the current album instead.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setTitle(getString(R.string.pissarro_all_photos));
        this.mTextAlbumView = (TextView) view.findViewById(R.id.album_name);
        view.findViewById(R.id.album_container).setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View view) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                    return;
                }
                BasicGalleryFragment.this.mToolbar.getLocationOnScreen(BasicGalleryFragment.this.mOutLocation);
                // Fills the space below the toolbar. On a 1920 px screen with the toolbar at y 72
                // and 144 px tall, the height is 1920 - 72 - 144 = 1704 px.
                BasicGalleryFragment.this.mAlbumPopupWindow.setHeight((BasicGalleryFragment.this.mScreenPoint.y - BasicGalleryFragment.this.mOutLocation[1]) - BasicGalleryFragment.this.mToolbar.getHeight());
                BasicGalleryFragment.this.mAlbumPopupWindow.show(BasicGalleryFragment.this.mTextAlbumView);
                // Turns the arrow upside down while the popup is open; onDismiss turns it back.
                BasicGalleryFragment.this.mTextUnfold.animate().rotation(180.0f).start();
            }
        });
        this.mAlbumPopupWindow = new AlbumPopup(getActivity());
        this.mAlbumPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onDismiss() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onDismiss.()V", new Object[]{this});
                } else {
                    // Runs however the popup closes, including the dismiss after an item click, so
                    // the arrow is reset in one place.
                    BasicGalleryFragment.this.mTextUnfold.animate().rotation(0.0f).start();
                }
            }
        });
        this.mAlbumPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onItemClick.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V", new Object[]{this, adapterView, view, new Integer(position), new Long(id)});
                    return;
                }
                // The popup adapter's items are Cursors, and MediaAlbums.valueOf builds the album
                // from the one for this row.
                MediaAlbums album = MediaAlbums.valueOf((Cursor) BasicGalleryFragment.this.mAlbumPopupWindow.getAdapter().getItem(position));
                Bundle bundle = new Bundle();
                bundle.putParcelable("ALBUM", album);
                // The grid reloads its images for the album in the new Bundle.
                BasicGalleryFragment.this.mImageGridFragment.restart(bundle);
                BasicGalleryFragment.this.mAlbumPopupWindow.dismiss();
                BasicGalleryFragment.this.mTextAlbumView.setText(album.getBucketDisplayName(BasicGalleryFragment.this.getContext()));
            }
        });
        this.mScreenPoint = DisplayUtils5.getScreenSize(getContext());
        this.mTextUnfold = (TextView) view.findViewById(R.id.unfold);
    }

    private void handleCancelAction() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("handleCancelAction.()V", new Object[]{this});
            return;
        }
        // The broadcast is sent only when the screen was not opened from the camera; the activity
        // finishes in both cases.
        if (!this.mFromCameraActivity) {
            ImagePickerUtils.sendCancelBroadcast(getContext());
        }
        getActivity().finish();
    }

    /**
     * Not a Fragment callback, so the host activity must forward key events.
     * Returns true only when the event was consumed.
     */
    public boolean onKeyDown(int keyCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("onKeyDown.(I)Z", new Object[]{this, new Integer(keyCode)})).booleanValue();
        } else if (keyCode != KeyEvent.KEYCODE_BACK) {
            // only the back key is handled
            return false;
        } else {
            handleCancelAction();
            return true;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("onOptionsItemSelected.(Landroid/view/MenuItem;)Z", new Object[]{this, menuItem})).booleanValue();
        }
        // android.R.id.home
        if (menuItem.getItemId() == 16908332) {
            // After cancelling, the superclass is still asked, and its result is returned even for
            // the home item.
            handleCancelAction();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Gives the hook access to superclass callbacks. The onViewCreated path returns null, and the
     * options path boxes the superclass result in a Boolean. An unknown hash throws
     * InstantReloadException.
     */
    public static Object ipc$super(BasicGalleryFragment fragment, String s, Object... os) throws InstantReloadException {
        Boolean result;
        switch (s.hashCode()) {
            case 1860817453:
                fragment.super$onViewCreated((View) os[0], (Bundle) os[1]);
                result = null;
                break;
            case 1893326613:
                {
                    boolean onOptionsItemSelected = fragment.super$onOptionsItemSelected((MenuItem) os[0]);
                    result = new Boolean(onOptionsItemSelected);
                    break;
                }
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        s, Integer.valueOf(s.hashCode()),
                        "com/taobao/android/pissarro/album/fragment/BasicGalleryFragment"));
        }
        return result;
    }

    /**
     * Reaches ActionBarFragment's onViewCreated past this class's override, for ipc$super.
     */
    private void super$onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
    }

    /**
     * Reaches the inherited onOptionsItemSelected past this class's override, for ipc$super.
     */
    private boolean super$onOptionsItemSelected(MenuItem menuItem) {
        return super.onOptionsItemSelected(menuItem);
    }
}
