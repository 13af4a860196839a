/*
 * Maps each row of an album cursor to a list item that shows the album's display name, its item
 * count and a cover thumbnail. CursorAdapter calls newView to inflate a fresh row and bindView to
 * fill it, so recycled rows go only through bindView, which reads whatever row the cursor is
 * positioned on. The context given at construction is kept for string lookups, and every cover is
 * loaded with the same 300 by 300 display options.
 */
package com.taobao.android.pissarro.album.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.pissarro.PissarroSettings;
import com.taobao.android.pissarro.album.entities.MediaAlbums;
import com.taobao.homeai.R;

import app.core.DisplayOptions2;

public class AlbumAdapter extends CursorAdapter {

    public static transient volatile IpChange $ipChange;
    private Context mContext;
    private DisplayOptions2 mOptions;

    public AlbumAdapter(Context context, Cursor cursor, boolean autoRequery) {
        super(context, cursor, autoRequery);
        // Both constructors build the same options, so covers are requested at 300 by 300
        // whichever constructor is used.
        this.mOptions = new DisplayOptions2.Builder().setSize(300, 300).build();
        this.mContext = context;
    }

    public AlbumAdapter(Context context, Cursor cursor, int flags) {
        super(context, cursor, flags);
        this.mOptions = new DisplayOptions2.Builder().setSize(300, 300).build();
        this.mContext = context;
    }

    @Override // android.widget.CursorAdapter
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // When an IpChange is installed in $ipChange, the call is forwarded to it with a method
        // descriptor and the arguments, and the local body is skipped; each method below opens
        // with this same check.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("newView.(Landroid/content/Context;Landroid/database/Cursor;Landroid/view/ViewGroup;)Landroid/view/View;", new Object[]{this, context, cursor, parent});
        }
        // Passing false leaves the inflated row unattached, so the parent list can add it itself.
        View convertView = LayoutInflater.from(context).inflate(R.layout.pissarro_album_item, parent, false);
        return convertView;
    }

    @Override // android.widget.CursorAdapter
    public void bindView(View view, Context context, Cursor cursor) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bindView.(Landroid/view/View;Landroid/content/Context;Landroid/database/Cursor;)V", new Object[]{this, view, context, cursor});
            return;
        }
        // MediaAlbums.valueOf reads the cursor's current row, so the cursor must already be moved
        // to this item's position, as CursorAdapter does before it calls bindView.
        MediaAlbums albums = MediaAlbums.valueOf(cursor);
        ((TextView) view.findViewById(R.id.album_display_name)).setText(albums.getBucketDisplayName(this.mContext));
        ((TextView) view.findViewById(R.id.album_total)).setText(String.format(this.mContext.getString(R.string.pissarro_album_total), Integer.valueOf(albums.getCount())));
        PissarroSettings.getDelegate().displayImage(albums.getCoverPath(), this.mOptions, (ImageView) view.findViewById(R.id.album_cover));
    }

    /**
     * No name is handled here, so any call throws InstantReloadException carrying the name and its
     * hash code.
     */
    public static Object ipc$super(AlbumAdapter adapter, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/taobao/android/pissarro/album/adapter/AlbumAdapter"));
    }
}
