/*
 * Feeds a RecyclerView with the paster download tasks of one list model and turns row taps into
 * selection requests. The constructor registers an observer on the model's observable item list,
 * so list changes reach this adapter, and stable ids come from each task's id. Each row binding
 * asks the selection model whether its task is selected and shows download progress. A tap looks
 * up the task at the row's current position and hands it, with that position, to the selection
 * model.
 */
package com.taobao.taopai.business.module.capture;

import android.databinding.ObservableList;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.taobao.homeai.R;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.request.paster.PasterItemBean;
import com.taobao.taopai.business.ut.VideoRecordingTracker;
import com.taobao.taopai.download.PasterDownloadTask;
import com.taobao.taopai.download.PasterListModel;
import com.taobao.taopai.download.TaskIdentity;

import app.media.RecyclerAdapterObserver;
import app.media.ServiceLocator2;

public class PasterAdapter extends RecyclerView.Adapter {
    private final PasterListModel pasterList;

    private TaopaiParams params;

    private final PasterSelectionModel selectionModel;

    private final RecyclerAdapterObserver<ObservableList<TaskIdentity>> listCallback;

    public PasterAdapter(PasterSelectionModel selectionModel, PasterListModel pasterList, TaopaiParams params) {
        this.pasterList = pasterList;
        this.params = params;
        this.selectionModel = selectionModel;
        this.listCallback = new RecyclerAdapterObserver<>(this);
        pasterList.getItems().addOnListChangedCallback(listCallback);
        // Stable ids let RecyclerView match rows across list changes by task id rather than by
        // position, so getItemId must return the same id for the same task.
        super.setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        return pasterList.getItems().get(position).getTaskId();
    }

    @Override
    public PasterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflateItemView(parent, R.layout.taopai_paster_item);
        return new PasterViewHolder(itemView);
    }

    private View inflateItemView(ViewGroup parent, int resid) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return inflater.inflate(resid, parent, false);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        PasterViewHolder holder = (PasterViewHolder) h;
        // The list holds TaskIdentity entries, and this cast requires every entry of this list to
        // be a PasterDownloadTask.
        PasterDownloadTask item = (PasterDownloadTask) this.pasterList.getItems().get(position);
        holder.bindPaster(item, selectionModel.isSelected(item));
    }

    @Override
    public int getItemCount() {
        return this.pasterList.getItems().size();
    }

    protected PasterSelectionModel getSelectionModel() {
        return this.selectionModel;
    }

    protected PasterListModel getPasterList() {
        return this.pasterList;
    }

    protected TaopaiParams getParams() {
        return this.params;
    }

    public class PasterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView icon;
        public ImageView statusIcon;
        public ImageView sceneIcon;
        public ProgressBar progress;

        public PasterViewHolder(View itemView) {
            super(itemView);
            this.icon = (ImageView) itemView.findViewById(R.id.icon);
            this.progress = (ProgressBar) itemView.findViewById(R.id.tp_record_pb);
            this.statusIcon = (ImageView) itemView.findViewById(R.id.status);
            this.sceneIcon = (ImageView) itemView.findViewById(R.id.tp_scence);
            itemView.setOnClickListener(this);
        }

        public void bindPaster(PasterDownloadTask item, boolean selected) {
            PasterItemBean paster = item.notifyParent();
            boolean completed = item.isComplete();
            boolean downloading = item.isLoading();

            // The status icon shows for the selected row, or for a task that is neither
            // downloading nor complete. For example, a finished but unselected task shows neither
            // the status icon nor the progress bar.
            boolean showOnStatusIcon = selected || (!downloading && !completed);
            // An exposure event is logged on every bind, so rebinding the same row logs it again.
            VideoRecordingTracker.TRACKER.trackEmojiExposure(paster.tid, getPasterList().getTaskName(), getParams());
            statusIcon.setActivated(selected);
            statusIcon.setVisibility(showOnStatusIcon ? View.VISIBLE : View.GONE);

            progress.setVisibility(downloading ? View.VISIBLE : View.GONE);

            ServiceLocator2.imageLoader.loadImageUrl(this.icon, paster.coverUrl);
            this.icon.setContentDescription(paster.name);
            // The scene icon, and the extra item exposure below, apply only to pasters that carry
            // an itemId.
            this.sceneIcon.setVisibility(paster.itemId == null ? View.GONE : View.VISIBLE);

            if (paster.itemId != null) {
                VideoRecordingTracker.TRACKER.trackEmojiItemExposure(paster.tid, paster.itemId, getParams());
            }
        }

        @Override
        public void onClick(View v) {
            // The adapter position is read at click time because rows may have moved since
            // binding. NO_POSITION means the row is being removed or the list awaits layout, so
            // the tap is dropped.
            int position = this.getAdapterPosition();

            if (RecyclerView.NO_POSITION == position) {
                return;
            }

            PasterDownloadTask item = (PasterDownloadTask) getPasterList().getItems().get(position);
            PasterItemBean paster = item.notifyParent();
            VideoRecordingTracker.TRACKER.trackEmojiSelected(paster.tid, getPasterList().getTaskName(), getParams());
            getSelectionModel().selectPaster(getPasterList(), item, position);
        }
    }
}
