package com.taobao.android.mediapick;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.android.mediapick.media.Media;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker list's adapter: the data source's media, each in the registered cell view of its
 * kind. A tap on a cell is a click; a tap on its selectable view picks or unpicks it, within the
 * client's mode and limit.
 */
public class SceneContextProvider extends RecyclerView.Adapter<SceneContextProvider.CellHolder> {

    private final RecyclerMediaPickClient client;
    private final List<Class<? extends BaseCellView>> cellClasses = new ArrayList<>();
    private MediaDataSource dataSource;

    public SceneContextProvider(RecyclerMediaPickClient client) {
        this.client = client;
    }

    public void registerPresenter(Class<? extends BaseCellView> cellClass) {
        if (!cellClasses.contains(cellClass)) {
            cellClasses.add(cellClass);
            notifyDataSetChanged();
        }
    }

    public void setDataSource(MediaDataSource dataSource) {
        this.dataSource = dataSource;
        dataSource.attach(this, client.getActivity());
        notifyDataSetChanged();
    }

    public MediaDataSource getDataSource() {
        return dataSource;
    }

    private Media getItem(int position) {
        return dataSource.getMediaList().get(position);
    }

    @Override
    public int getItemCount() {
        return dataSource == null || dataSource.getMediaList() == null ? 0 : dataSource.getMediaList().size();
    }

    @Override
    public int getItemViewType(int position) {
        Media media = getItem(position);
        for (int i = 0; i < cellClasses.size(); i++) {
            if (BaseCellView.mediaClassOf(cellClasses.get(i)).isInstance(media)) {
                return i;
            }
        }
        throw new IllegalStateException("no cell view for " + media.getClass().getName());
    }

    @Override
    public CellHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseCellView cell;
        try {
            cell = cellClasses.get(viewType).newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        cell.attach(client, client.getActivity());
        return new CellHolder(cell.createView(client.getActivity()), cell);
    }

    @Override
    public void onBindViewHolder(final CellHolder holder, int position) {
        final Media media = getItem(position);
        holder.cell.bind(media, client.getSelectedMedia().contains(media));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                client.getMediaItemListener().onItemClick(media, holder.getAdapterPosition());
            }
        });
        View selectable = holder.cell.getSelectableView();
        if (selectable != null) {
            selectable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(media, holder.getAdapterPosition());
                }
            });
        }
    }

    private void toggle(Media media, int position) {
        List<Media> picked = client.getSelectedMedia();
        if (picked.remove(media)) {
            client.getMediaItemListener().onItemUnselected(media, position);
        } else {
            if (client.getPickMode() == IMediaPickClient.PickMode.SINGLE) {
                while (!picked.isEmpty()) {
                    Media old = picked.remove(0);
                    client.getMediaItemListener().onItemUnselected(old, dataSource.getMediaList().indexOf(old));
                }
            } else if (picked.size() >= client.getMaxCount()) {
                return;
            }
            picked.add(media);
            client.getMediaItemListener().onItemSelected(media, position);
        }
        client.refreshItems();
    }

    static class CellHolder extends RecyclerView.ViewHolder {
        final BaseCellView cell;

        CellHolder(View itemView, BaseCellView cell) {
            super(itemView);
            this.cell = cell;
        }
    }
}
