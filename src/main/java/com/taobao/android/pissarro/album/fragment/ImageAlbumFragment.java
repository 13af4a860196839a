/*
 * Lists media albums in a ListView through a cursor adapter fed by a CursorLoaderHelper. The
 * adapter starts with no cursor. The helper, created in onViewCreated with this fragment as its
 * callback, delivers cursors to onLoadFinished, which swaps them in; onLoaderReset swaps in null.
 * The item click listener is copied onto the list only in onViewCreated, so setOnItemClickListener
 * must be called before then.
 */
package com.taobao.android.pissarro.album.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.taobao.android.pissarro.album.adapter.AlbumAdapter;
import com.taobao.homeai.R;

import app.core.CursorLoaderHelper;

public class ImageAlbumFragment extends BaseFragment implements CursorLoaderHelper.CursorCallback {
    private ListView mListView;
    private AlbumAdapter mAlbumAdapter;
    private AdapterView.OnItemClickListener mOnItemClickListener;
    private CursorLoaderHelper mAlbumLoaderHelper;

    @Override
    public int getLayoutResId() {
        return R.layout.pissarro_album_fragment;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mListView = (ListView) view.findViewById(R.id.list);
        mAlbumAdapter = new AlbumAdapter(getContext(), null, false);
        mListView.setAdapter(mAlbumAdapter);
        mListView.setOnItemClickListener(mOnItemClickListener);
        mAlbumLoaderHelper = new CursorLoaderHelper(getActivity());
        mAlbumLoaderHelper.setCallback(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the helper that onViewCreated created and registered this fragment with.
        mAlbumLoaderHelper.destroy();
    }

    @Override
    public void onLoadFinished(Cursor data) {
        mAlbumAdapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset() {
        mAlbumAdapter.swapCursor(null);
    }

    public AlbumAdapter getAdapter() {
        return mAlbumAdapter;
    }
}
