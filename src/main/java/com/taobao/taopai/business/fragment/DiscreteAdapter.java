package com.taobao.taopai.business.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.taobao.taopai.business.request.buyershow.RecorderTemplate;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.List;

/**
 * The templates' logos in the strip under the template pager; a tapped logo tells the listener
 * its position.
 */
public class DiscreteAdapter extends RecyclerView.Adapter<DiscreteAdapter.LogoHolder> {

    private final List<RecorderTemplate> templates;
    private AdapterView.OnItemClickListener onItemClickListener;

    public DiscreteAdapter(List<RecorderTemplate> templates) {
        this.templates = templates;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public LogoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int size = (int) (64 * parent.getResources().getDisplayMetrics().density);
        TUrlImageView logo = new TUrlImageView(parent.getContext());
        logo.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new LogoHolder(logo);
    }

    @Override
    public void onBindViewHolder(final LogoHolder holder, int position) {
        RecorderTemplate template = templates.get(position);
        holder.logo.setImageUrl(template.logoUrl);
        holder.logo.setContentDescription(template.name);
        holder.logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int at = holder.getAdapterPosition();
                if (onItemClickListener != null && at != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(null, v, at, getItemId(at));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return templates.size();
    }

    public static class LogoHolder extends RecyclerView.ViewHolder {
        final TUrlImageView logo;

        LogoHolder(TUrlImageView logo) {
            super(logo);
            this.logo = logo;
        }
    }
}
