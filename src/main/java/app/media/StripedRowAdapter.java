/*
 * Paints alternating background colors on the rows of a RecyclerView, reading both colors from
 * resources when the adapter is built. Each bound row falls into a band of stripeSize rows, and
 * the bands take turns between the two colors.
 */
package app.media;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.taobao.homeai.R;

public abstract class StripedRowAdapter extends RecyclerView.Adapter {
    public Context context;
    public final int normalColor;
    public final int measureColor;
    /**
     * Rows per color band; the default of 1 alternates on every row.
     */
    public int stripeSize = 1;

    public StripedRowAdapter(Context context) {
        this.context = context;
        normalColor = this.context.getResources().getColor(R.color.detail_desc_normal_background);
        measureColor = this.context.getResources().getColor(R.color.detail_desc_measure_background_color);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return null;
    }

    public void setStripeSize(int stripeSize) {
        this.stripeSize = stripeSize;
    }

    // Alternates the row background in groups of stripeSize rows
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // A zero or negative size leaves the background untouched and avoids dividing by zero.
        if (stripeSize > 0) {
            // With stripeSize 2, positions 0–1 are band 0 (measureColor), 2–3 are band 1
            // (normalColor) and 4–5 are band 2 (measureColor).
            if ((position / stripeSize) % 2 == 0) {
                viewHolder.itemView.setBackgroundColor(measureColor);
            } else {
                viewHolder.itemView.setBackgroundColor(normalColor);
            }
        }
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
