/*
 * Draws a sticky month-and-day header over a RecyclerView whose adapter is a CellModel. On each
 * onDrawOver it takes the adapter position of the first visible child. It then walks back through
 * the cells with findHeaderPair to the nearest one whose FeedsBase model has showDate set, and
 * shows that entry's date. The header view is inflated once and kept in the fields, then drawn by
 * hand onto the list's canvas and shifted up when a later dated item reaches it. getItemOffsets
 * adds no spacing.
 */
package app.core;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.homeai.myhome.datatype.FeedsBase;
import com.taobao.homeai.view.IHomeTextView;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.util.Calendar;
import java.util.List;

import app.media.CellModel;

public class DateHeaderDecoration extends RecyclerView.ItemDecoration {
    public static transient volatile IpChange $ipChange;
    public View dateHeaderView;
    public IHomeTextView dayView;
    public IHomeTextView monthView;

    public DateHeaderDecoration() {
    }

    /**
     * Scans from position down to 0 and returns the first non-null date pair, so the nearest dated
     * cell at or above position wins. A negative position, such as RecyclerView.NO_POSITION, skips
     * the loop and yields null.
     */
    private Pair<Integer, Integer> findHeaderPair(int position, CellModel feedsAdapter) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Pair) ipChange.ipc$dispatch("a.(ILtb/evk;)Landroid/util/Pair;", new Object[]{this, new Integer(position), feedsAdapter});
        }
        for (int pos = position; pos >= 0; pos--) {
            Pair<Integer, Integer> datePairAt = getDatePairAt(feedsAdapter, pos);
            if (datePairAt != null) {
                return datePairAt;
            }
        }
        return null;
    }

    /**
     * Returns null for a position past the end, a model that is not a FeedsBase, or showDate
     * false.
     */
    private Pair<Integer, Integer> getDatePairAt(CellModel feedsAdapter, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Pair) ipChange.ipc$dispatch("a.(Ltb/evk;I)Landroid/util/Pair;", new Object[]{this, feedsAdapter, new Integer(position)});
        }
        // Any exception is swallowed and gives null, including the one cells.get throws for a
        // negative position, so callers see only a date or null.
        try {
            List<BaseCell> cells = feedsAdapter.getCells();
            if (cells != null && cells.size() > position) {
                Object model = cells.get(position).b("model");
                if (model == null || !(model instanceof FeedsBase)) {
                    return null;
                }
                if (((FeedsBase) model).showDate) {
                    Calendar instance = Calendar.getInstance();
                    instance.setTimeInMillis(((FeedsBase) model).dynamicTime);
                    // MONTH is counted from 0, hence the +1.
                    // A time on March 7 gives (3, 7).
                    return new Pair<>(Integer.valueOf(instance.get(Calendar.MONTH) + 1), Integer.valueOf(instance.get(Calendar.DATE)));
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Without a forwarded call the rect is left as passed, so items get no extra offsets.
     */
    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("getItemOffsets.(Landroid/graphics/Rect;Landroid/view/View;Landroid/support/v7/widget/RecyclerView;Landroid/support/v7/widget/RecyclerView$State;)V", new Object[]{this, rect, view, recyclerView, state});
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDrawOver.(Landroid/graphics/Canvas;Landroid/support/v7/widget/RecyclerView;Landroid/support/v7/widget/RecyclerView$State;)V", new Object[]{this, canvas, recyclerView, state});
            return;
        }
        super.onDrawOver(canvas, recyclerView, state);
        // Nothing is drawn unless the adapter is a CellModel and at least one child is attached.
        if (recyclerView.getAdapter() != null && (recyclerView.getAdapter() instanceof CellModel) && recyclerView.getChildCount() > 0) {
            int offset = 0;
            CellModel feedsAdapter = (CellModel) recyclerView.getAdapter();
            Pair<Integer, Integer> findHeaderPair = findHeaderPair(recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0)), feedsAdapter);
            if (findHeaderPair != null) {
                // The view is built on first use only; later frames reuse the same view and just
                // reset its text.
                if (this.dateHeaderView == null) {
                    this.dateHeaderView = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.my_home_feeds_date, null);
                    this.dateHeaderView.setBackgroundColor(-1);
                    this.monthView = (IHomeTextView) this.dateHeaderView.findViewById(R.id.month);
                    this.dayView = (IHomeTextView) this.dateHeaderView.findViewById(R.id.day);
                    Resources resources = recyclerView.getContext().getResources();
                    float density = resources.getDisplayMetrics().density;
                    int dimensionPixelSize = resources.getDimensionPixelSize(R.dimen.myhome_date_width);
                    // Height is 32 dp converted with the current density, e.g. 96 px at density 3.
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(dimensionPixelSize, (int) (32.0f * density));
                    // A left margin of minus the width lays the view out just left of its parent's
                    // visible area, so it gets a size but is seen only through the draw call
                    // below. The recycler's grandparent must be a ViewGroup, or the cast throws.
                    layoutParams.leftMargin = -dimensionPixelSize;
                    ((ViewGroup) recyclerView.getParent().getParent()).addView(this.dateHeaderView, layoutParams);
                }
                // %02d pads to two digits, so month 3 and day 7 show as "03" and "07".
                this.monthView.setText(String.format("%02d", new Object[]{findHeaderPair.first}));
                this.dayView.setText(String.format("%02d", new Object[]{findHeaderPair.second}));
                // Push the sticky header up while a dated item overlaps it
                int childIndex = 0;
                // Every visible child is checked, and a later match overwrites an earlier offset.
                // With a header height of 96 and a dated child whose top is 40, the offset is -56;
                // a top of 0 or of 96 and more leaves the offset at 0.
                while (true) {
                    if (childIndex < recyclerView.getChildCount()) {
                        if (getDatePairAt(feedsAdapter, recyclerView.getChildAdapterPosition(recyclerView.getChildAt(childIndex))) != null) {
                            int top = recyclerView.getChildAt(childIndex).getTop();
                            int height = this.dateHeaderView.getHeight();
                            if (top < height && top > 0) {
                                offset = top - height;
                            }
                        }
                        childIndex++;
                    } else {
                        break;
                    }
                }
                // Saving and restoring to this count keeps the translate and the clip from
                // affecting anything drawn after the header.
                int save = canvas.save();
                canvas.translate(0.0f, (float) offset);
                // Before the header view is laid out, its width and height are 0, so the clip is
                // empty and nothing shows in that frame.
                canvas.clipRect(0, 0, this.dateHeaderView.getWidth(), this.dateHeaderView.getHeight());
                this.dateHeaderView.draw(canvas);
                canvas.restoreToCount(save);
            }
        }
    }
}
