package com.taobao.android.mediapick;

import android.graphics.Color;

import com.taobao.android.mediapick.media.Media;

import java.util.List;

/**
 * A media picker bound to one list: its layout, its data source, the cell views that show each
 * kind of media, the pick mode and limit, and the picked media.
 */
public interface IMediaPickClient {

    enum PickMode {
        SINGLE,
        MUTIP
    }

    /**
     * The grid's column count, background colour and the inset around each cell, in pixels.
     */
    class LayoutConfig {
        public static final LayoutConfig DEFAULT = new LayoutConfig();

        public int spanCount = 4;
        public int backgroundColor = Color.BLACK;
        public int itemSpacing;
    }

    /**
     * A cell tapped, or picked and unpicked through its selectable view.
     */
    interface OnMediaItemListener {
        void onItemClick(Media media, int position);

        void onItemSelected(Media media, int position);

        void onItemUnselected(Media media, int position);
    }

    void setOnMediaItemListener(OnMediaItemListener listener);

    void setLayoutConfig(LayoutConfig config);

    void setDataSource(MediaDataSource dataSource);

    MediaDataSource getDataSource();

    void setMaxCount(int maxCount);

    void setPickMode(PickMode mode);

    void registerPresenter(Class<? extends BaseCellView> cellView);

    void refreshItems();

    List<Media> getSelectedMedia();
}
