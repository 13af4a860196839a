/*
 * Binds a cursor of media album rows to list items, one row per album. Each bound row becomes a
 * MediaAlbums entity, whose display name and count fill two text views. The cover is loaded by
 * content URI when scoped storage is active, or otherwise by file path with uncached 300x300
 * options.
 */
package com.taobao.taopai.business.image.album.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.taopai.business.image.album.entities.MediaAlbums;

import app.media.DisplayOptions2;
import app.core.ImageConfigManager;
import app.media.StorageCompat;

/**
 * [UI]相册分类
 */
public class AlbumAdapter extends CursorAdapter {

    /**
     * Kept from the constructor, and used in bindView for strings and the album name instead of
     * the context passed to that method.
     */
    private Context mContext;
    /**
     * 展示配置
     */
    private DisplayOptions2 mOptions = new DisplayOptions2.Builder()
        .setNoCache()
        .setSizeLegacy(300, 300)
        .build();

    public AlbumAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags);
        mContext = context;
    }

    public AlbumAdapter(Context context, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
        mContext = context;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // attachToRoot is false, so the list attaches the row view itself.
        return LayoutInflater.from(context).inflate(R.layout.taopai_album_item, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        MediaAlbums albums = MediaAlbums.valueOf(cursor);

        TextView name = (TextView) view.findViewById(R.id.album_display_name);
        name.setText(albums.getBucketDisplayName(mContext));

        TextView total = (TextView) view.findViewById(R.id.album_total);
        // The format string receives the album count as its only argument.
        total.setText(String.format(mContext.getString(R.string.taopai_pissarro_album_total), albums.getCount()));

        ImageView cover = (ImageView) view.findViewById(R.id.album_cover);
        // This check runs on every bind, so each MediaAlbums must supply both a URI and a cover
        // path.
        if (StorageCompat.isScopedStorage()) {
            ImageConfigManager.getDefaultProvider().loadUri(albums.getUri(), cover);
        } else {
            ImageConfigManager.getDefaultProvider().loadUrl(albums.getCoverPath(), mOptions, cover);
        }
    }
}
