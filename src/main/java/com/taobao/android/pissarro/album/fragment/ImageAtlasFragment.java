/*
 * Hosts the image picker screen, made of a toolbar showing the current album name, a popup of
 * albums and an ImageGridFragment with that album's images. Tapping the album container opens
 * AlbumPopup, sized to fill the screen below the toolbar. Choosing an album turns its cursor row
 * into MediaAlbums, restarts the grid with it under the "ALBUM" key, closes the popup and shows
 * the album's name. An arrow view rotates to 180 degrees while the popup is open and back to 0
 * when it is dismissed. When a child screen returns RESULT_OK for request code 138, the activity
 * finishes with RESULT_OK.
 */
package com.taobao.android.pissarro.album.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taobao.android.pissarro.album.entities.MediaAlbums;
import com.taobao.android.pissarro.album.view.AlbumPopup;
import app.core.DisplayUtils5;
import com.taobao.homeai.R;

public class ImageAtlasFragment extends BaseFragment implements View.OnClickListener {

    private TextView mTextAlbumView;
    private Toolbar mToolbar;
    private TextView mTextUnfold;
    private AlbumPopup mAlbumPopupWindow;

    /**
     * Reused buffer for getLocationOnScreen: x lands at index 0, y at index 1.
     */
    private int[] outLocation = new int[2];

    private Point mScreenPoint;
    /**
     * Public and created eagerly, but replaced in onViewCreated by a grid the fragment manager
     * already holds.
     */
    public ImageGridFragment mImageGridFragment = new ImageGridFragment();

    @Override
    public int getLayoutResId() {
        return R.layout.pissarro_atlas_fragment;
    }

    @Override
    public void onClick(View v) {
        mToolbar.getLocationOnScreen(outLocation);
        // Space left below the toolbar: with a 1920 px screen, toolbar top at 63 and height 168,
        // the popup gets 1920 - 63 - 168 = 1689 px. This relies on mScreenPoint having been set in
        // onViewCreated.
        int y = mScreenPoint.y - outLocation[1] - mToolbar.getHeight();

        mAlbumPopupWindow.setHeight(y);
        mAlbumPopupWindow.show(mTextAlbumView);
        mTextUnfold.animate().rotation(180).start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Only request code 138 is handled; results with any other code are ignored.
                case 138:
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                    break;
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupActionBar(view);
        // A grid the activity's manager already restored in R.id.image_grid_fragment is reused;
        // otherwise it is added. Allows the add even after state is saved. In that case the add
        // may not survive a restore.
        Fragment existingGrid = getActivity().getSupportFragmentManager().findFragmentById(R.id.image_grid_fragment);
        if (existingGrid instanceof ImageGridFragment) {
            mImageGridFragment = (ImageGridFragment) existingGrid;
        } else {
            getActivity().getSupportFragmentManager().beginTransaction()
                    .add(R.id.image_grid_fragment, mImageGridFragment)
                    .commitAllowingStateLoss();
        }
        mAlbumPopupWindow = new AlbumPopup(getActivity());
        mAlbumPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mTextUnfold.animate().rotation(0).start();
            }
        });
        mAlbumPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The popup's adapter item at the tapped position is cast to a Cursor and read by
                // MediaAlbums.valueOf.
                Cursor cursor = (Cursor) mAlbumPopupWindow.getAdapter().getItem(position);
                MediaAlbums mediaAlbums = MediaAlbums.valueOf(cursor);
                Bundle bundle = new Bundle();
                bundle.putParcelable("ALBUM", mediaAlbums);
                // The grid is restarted with the new album before the popup closes; the dismiss
                // listener then rotates the arrow back.
                mImageGridFragment.restart(bundle);
                mAlbumPopupWindow.dismiss();

                mTextAlbumView.setText(mediaAlbums.getBucketDisplayName(getContext()));
            }
        });

        mScreenPoint = DisplayUtils5.getScreenSize(getContext());
        mTextUnfold = (TextView) view.findViewById(R.id.unfold);
    }

    private void setupActionBar(View rootView) {
        mToolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        // Title and navigation icon get the same gray, the icon through an SRC_ATOP color filter
        // that recolors its opaque pixels.
        mToolbar.setTitleTextColor(getResources().getColor(R.color.pissarro_gray));
        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        // ViewCompat.setElevation takes pixels, so this is 2 px, not 2 dp.
        ViewCompat.setElevation(mToolbar, 2);
        Drawable navigationIcon = mToolbar.getNavigationIcon();
        if (navigationIcon != null) {
            navigationIcon.setColorFilter(getResources().getColor(R.color.pissarro_gray), PorterDuff.Mode.SRC_ATOP);
        }

        mTextAlbumView = (TextView) rootView.findViewById(R.id.album_name);
        rootView.findViewById(R.id.album_container).setOnClickListener(this);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Closing the popup on pause keeps it from staying open over a hidden screen; its dismiss
        // listener also resets the arrow.
        mAlbumPopupWindow.dismiss();
    }
}
