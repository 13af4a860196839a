/*
 * Base RecyclerView adapter that paints row backgrounds in alternating bands of stripeSize rows,
 * using two colors read from resources once in the constructor. Subclasses call
 * super.onBindViewHolder to get the striping and supply their own holders and item count. The
 * defaults here create no holder and report zero items.
 */
package app.core;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.taobao.homeai.R;

/**
 * mix stripe layout adapter
 */
public abstract class BaseStripeAdapter  extends RecyclerView.Adapter {

    /**
     * 上下文
     */
    public Context context;

    /**
     * 斑马线行数
     */
    public int stripeSize = 1;

    /**
     * 背景色
     */
    public final int normalColor;

    /**
     * 度量色
     */
    public final int measureColor;

    public BaseStripeAdapter(Context context) {
        this.context = context;
        normalColor = this.context.getResources().getColor(R.color.detail_desc_normal_background);
        measureColor = this.context.getResources().getColor(R.color.detail_desc_measure_background_color);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (stripeSize > 0) {
            // Example: stripeSize 2 gives rows 0-1 measureColor, rows 2-3 normalColor and rows 4-5
            // measureColor again; a stripeSize of zero or less leaves backgrounds untouched.
            if (position / stripeSize % 2 == 0) {
                holder.itemView.setBackgroundColor(measureColor);
            } else {
                holder.itemView.setBackgroundColor(normalColor);
            }
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        return count;
    }

    /**
     * 设置斑马线
     */
    public void setStripeSize(int stripeSize) {
        this.stripeSize = stripeSize;
    }
}
