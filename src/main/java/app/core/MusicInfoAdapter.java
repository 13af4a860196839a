/*
 * Drives a RecyclerView of music rows. setMusicList fills the list, addMusics extends it and
 * removeMusic shrinks it, and each sends the matching RecyclerView notification. bindMusicHolder
 * shows the cover, name, author, duration, like icon and a play, loading or pause indicator from
 * MusicInfo fields, and routes row, like and choose taps to the two listeners. Row taps, choices
 * and exposures, which arrive from ExposureTracker through onItemVisible, are logged through
 * TPUTUtil; mode picks the MusicPage or ClassMusicPage events, and tabName is sent along. Each
 * method first hands its call to the static $ipChange hook when that hook is set.
 */
package app.core;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.media.DisplayOptions2;
import app.media.ImageLoader8;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.music2.request.list.MusicInfo;
import com.taobao.taopai.business.util.ExposureTracker;
import com.taobao.taopai.business.util.TPUTUtil;

import java.util.ArrayList;
import java.util.List;

public class MusicInfoAdapter extends RecyclerView.Adapter implements ExposureTracker.ExposureListener {

    public static transient volatile IpChange $ipChange;

    /**
     * Mode values: MODE_PRIMARY logs MusicPage events, and any other mode value logs
     * ClassMusicPage events.
     */
    public static int MODE_PRIMARY = 100;

    public static int MODE_SECONDARY = 101;
    /**
     * Holds the cover placeholder drawable in value and the requested cover size in range.current;
     * both are set in the constructor and read on every bind.
     */
    private BoundsHolder loadOptions;

    private List<MusicInfo> musicList = new ArrayList<>();

    private MusicClickListener listener;

    private LikeClickListener clickListener;

    private int mode;

    /**
     * Tab label sent with every logging call until setTabName replaces it.
     */
    private String tabName = "推荐";

    private TaopaiParams params;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindMusicHolder((MusicInfoViewHolder) holder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int i) {
        return createMusicHolder(group, i);
    }

    public MusicInfoAdapter(TaopaiParams params, int mode) {
        loadOptions = new BoundsHolder();
        this.params = params;
        this.mode = mode;
        BoundsHolder.Range range = new BoundsHolder.Range(256);
        loadOptions.range = range;
        // The placeholder shows while a cover loads; rows with an empty logo never start a load.
        loadOptions.value = R.drawable.taopai_face_ww_default_pic_left;
    }

    public void setListener(MusicClickListener listener) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Ltb/dtj;)V", new Object[]{this, listener});
            return;
        }

        this.listener = listener;
    }

    public void setClickListener(LikeClickListener clickListener) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Ltb/dti;)V", new Object[]{this, clickListener});
            return;
        }
        this.clickListener = clickListener;
    }

    public void addMusics(List<MusicInfo> musics) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, musics});
            return;
        }
        // Null or empty input is ignored, so no notification is sent.
        if (musics == null || musics.size() == 0 || musicList == null) {
            return;
        }
        // Example: with 10 rows and 3 new items, start is 10 and rows 10 to 12 are announced as
        // inserted.
        int start = musicList.size();
        musicList.addAll(musics);
        notifyItemRangeInserted(start, musics.size());
    }

    public void removeMusic(MusicInfo music) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Lcom/taobao/taopai/business/music2/request/list/MusicInfo;)V",
                    new Object[]{this, music});
            return;
        }
        // The index is taken before removal because notifyItemRemoved needs the old position.
        // contains, indexOf and remove all use MusicInfo equality, and only the first match goes.
        if (musicList.contains(music)) {
            int index = musicList.indexOf(music);
            musicList.remove(music);
            notifyItemRemoved(index);
        }
    }

    public void setMusicList(List<MusicInfo> musics) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("b.(Ljava/util/List;)V", new Object[]{this, musics});
            return;
        }
        // As with addMusics, empty input leaves the current rows in place rather than clearing
        // them.
        if (musics == null || musics.size() == 0 || musicList == null) {
            return;
        }
        musicList.clear();
        musicList.addAll(musics);
        notifyDataSetChanged();
    }

    public MusicInfo getMusic(int position) {
        IpChange change = $ipChange;
        if (change != null) {
            return (MusicInfo) change.ipc$dispatch("a.(I)Lcom/taobao/taopai/business/music2/request/list/MusicInfo;",
                    new Object[]{this, new Integer(position)});
        }
        // A position past the end gives null instead of throwing, but a negative position still
        // reaches List.get.
        if (position >= musicList.size()) {
            return null;
        }
        return musicList.get(position);
    }

    public MusicInfoViewHolder createMusicHolder(ViewGroup parent, int viewType) {
        IpChange change = $ipChange;
        if (change != null) {
            return (MusicInfoViewHolder) change.ipc$dispatch("a.(Landroid/view/ViewGroup;I)Ltb/dtg$a;",
                    new Object[]{this, parent, new Integer(viewType)});
        }
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.tp_music_info, parent, false);
        MusicInfoViewHolder holder = new MusicInfoViewHolder(v);
        return holder;
    }

    public void bindMusicHolder(MusicInfoViewHolder holder, final int position) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Ltb/dtg$a;I)V", new Object[]{this, holder, new Integer(position)});
            return;
        }
        final MusicInfo info = musicList.get(position);
        // Name, author and cover are set only for non-empty values; the duration, edit layout,
        // like icon and play indicator below are set on every bind.
        if (!TextUtils.isEmpty(info.logo)) {
            // ServiceRegistry.imageLoader is assigned nowhere; the app's image loader is ImageLoader8's
            ImageLoader8.loadUrlWithOptions(holder.getCoverView(), info.logo, new DisplayOptions2.Builder()
                    .setPlaceholder(loadOptions.value).setSize(loadOptions.range.current, loadOptions.range.current).build());
        }

        if (!TextUtils.isEmpty(info.name)) {
            holder.getNameView().setText(info.name);
        }

        if (!TextUtils.isEmpty(info.author)) {
            holder.getAnchorView().setText(info.author);
        }

        // Integer division drops the remainder before formatting. Example: a duration of 95999
        // becomes 95 before TimeFormatUtils.formatDuration formats it.
        holder.getDurationView().setText(TimeFormatUtils.formatDuration(info.duration / 1000L));

        // GONE rather than INVISIBLE, so a row that is not selected takes no space for the edit
        // layout.
        if (info.selected) {
            holder.getEditLayout().setVisibility(View.VISIBLE);
        } else {
            holder.getEditLayout().setVisibility(View.GONE);
        }

        if (info.hasLike) {
            holder.getLikeView().setImageResource(R.drawable.taopai_music_select_like);
        } else {
            holder.getLikeView().setImageResource(R.drawable.taopai_music_select_no_like);
        }

        // State 0 shows the play icon, 1 shows only the progress bar and 2 shows the pause icon;
        // any other value changes neither view.
        if (info.state == 0) {
            holder.getProgressBar().setVisibility(View.GONE);
            holder.getPlayView().setImageResource(R.drawable.taopai_music_select_play);
            holder.getPlayView().setVisibility(View.VISIBLE);
        } else if (info.state == 1) {
            holder.getProgressBar().setVisibility(View.VISIBLE);
            holder.getPlayView().setVisibility(View.GONE);
        } else if (info.state == 2) {
            holder.getProgressBar().setVisibility(View.GONE);
            holder.getPlayView().setImageResource(R.drawable.taopai_music_select_pause);
            holder.getPlayView().setVisibility(View.VISIBLE);
        }


        // All three listeners are replaced on every bind and capture position and info from that
        // bind.
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange change1 = $ipChange;
                if (change1 != null) {
                    change1.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                // The audition event is logged after onMusicClick, and it is logged even when no
                // listener is set.
                if (listener != null) {
                    listener.onMusicClick(position, info);
                }

                if (mode == MODE_PRIMARY) {
                    TPUTUtil.MusicPage.commitMusicAuditionEvent(info.musicId,
                            tabName, "", params);
                } else {
                    TPUTUtil.ClassMusicPage.commitAuditionClick(info.musicId,
                            tabName, "", params);
                }
            }
        });

        holder.getLikeView().setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange change1 = $ipChange;
                if (change1 != null) {
                    change1.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                if (clickListener != null) {
                    clickListener.onLikeClick(position, info);
                }
            }
        });

        holder.getChooseButton().setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange change1 = $ipChange;
                if (change1 != null) {
                    change1.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                // Choosing needs a non-empty filePath; without it the tap does nothing. With no
                // listener set, the choice is neither reported nor logged.
                if (TextUtils.isEmpty(info.filePath)) {
                    return;
                }
                if (listener != null) {
                    listener.onMusicChoose(position, info);

                    if (mode == MODE_PRIMARY) {
                        TPUTUtil.MusicPage.commitMusicSelectedEvent(info.musicId,
                                tabName, "", params);
                    } else {
                        TPUTUtil.ClassMusicPage.commitMusicSelectedClick(info.musicId,
                                tabName, "", params);
                    }
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("getItemCount.()I", new Object[]{this})).intValue();
        }
        int count = 0;
        if (musicList != null) {
            count = musicList.size();
        }
        return count;
    }

    public void setTabName(String tabName) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, tabName});
            return;
        }
        this.tabName = tabName;
    }

    @Override
    public void onItemVisible(int position) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("b.(I)V", new Object[]{this, new Integer(position)});
            return;
        }
        // Positions outside the list are ignored, so stale exposure reports log nothing.
        if (position < 0 || position >= musicList.size()) {
            return;
        }
        MusicInfo info = musicList.get(position);
        if (mode == MODE_PRIMARY) {
            TPUTUtil.MusicPage.commitMusicExposureEvent(info.musicId,
                    tabName, "", params);
        } else {
            TPUTUtil.ClassMusicPage.commitMusicExposure(info.musicId,
                    tabName, "", params);
        }

    }

    @Override
    public int getItemCount2() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("b.()I", new Object[]{this})).intValue();
        }
        // Gives ExposureTracker the same count that RecyclerView sees.
        return getItemCount();
    }

    /**
     * Looks up the row's views once when the row is inflated, so each bind reuses them.
     */
    public static class MusicInfoViewHolder extends RecyclerView.ViewHolder {

        public static transient volatile IpChange $ipChange;

        private View itemView;

        private ImageView coverView;

        private ImageView playView;

        private ProgressBar progressBar;

        private TextView nameView;

        private TextView anchorView;

        private TextView durationView;

        private ImageView likeView;

        private LinearLayout editLayout;

        private View chooseButton;

        /**
         * Each lookup uses an id from tp_music_info, and the casts rely on those ids having the
         * matching view types.
         */
        public MusicInfoViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            coverView = (ImageView) itemView.findViewById(R.id.music_cover);
            playView = (ImageView) itemView.findViewById(R.id.music_play);
            progressBar = (ProgressBar) itemView.findViewById(R.id.music_progressbar);
            nameView = (TextView) itemView.findViewById(R.id.music_name);
            anchorView = (TextView) itemView.findViewById(R.id.music_anchor);
            durationView = (TextView) itemView.findViewById(R.id.music_duration);
            likeView = (ImageView) itemView.findViewById(R.id.music_like);

            editLayout = (LinearLayout) itemView.findViewById(R.id.music_edit_layout);
            chooseButton = itemView.findViewById(R.id.music_choose_btn);
        }

        public ImageView getCoverView() {
            return coverView;
        }

        public TextView getNameView() {
            return nameView;
        }

        public TextView getAnchorView() {
            return anchorView;
        }

        public TextView getDurationView() {
            return durationView;
        }

        public LinearLayout getEditLayout() {
            return editLayout;
        }

        public ImageView getLikeView() {
            return likeView;
        }

        public ProgressBar getProgressBar() {
            return progressBar;
        }

        public ImageView getPlayView() {
            return playView;
        }

        public View getItemView() {
            return itemView;
        }

        public View getChooseButton() {
            return chooseButton;
        }
    }


}
