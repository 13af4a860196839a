package app.media;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import com.alibaba.android.vlayout.h;
import com.tmall.wireless.tangram3.structure.BaseCell;
import com.tmall.wireless.tangram3.support.c;

import java.util.ArrayList;
import java.util.List;

/**
 * The group adapter of a data manager: its cards, and their cells in one list, each cell's view
 * made and filled by the render service of its component's type.
 */
public class CellModel extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final DataManager2 dataManager;
    private final List<Card> cards = new ArrayList<>();
    private final List<BaseCell> cells = new ArrayList<>();
    private final List<String> viewTypes = new ArrayList<>();
    private final List<BaseCell> typeSamples = new ArrayList<>();

    CellModel(DataManager2 dataManager) {
        this.dataManager = dataManager;
    }

    void setData(List<Card> data) {
        cards.clear();
        cards.addAll(data);
        rebuild();
    }

    void appendData(List<Card> data) {
        cards.addAll(data);
        rebuild();
    }

    /** Lays the cards' cells out again in one list, each with its index (f). */
    void rebuild() {
        cells.clear();
        for (Card card : cards) {
            for (BaseCell cell : card.c()) {
                cell.f = cells.size();
                cells.add(cell);
            }
        }
        notifyDataSetChanged();
    }

    public List<Card> getCards() {
        return cards;
    }

    public List<BaseCell> getCells() {
        return cells;
    }

    public int indexOf(BaseCell cell) {
        return cells.indexOf(cell);
    }

    /** The positions of the card's cells, first and one past the last; null for no such card. */
    public h<Integer> getCardRange(String cardId) {
        for (Card card : cards) {
            if (cardId != null && cardId.equals(card.b_3) && !card.c().isEmpty()) {
                int start = cells.indexOf(card.c().get(0));
                return new h<>(start, start + card.c().size());
            }
        }
        return null;
    }

    public void removeGroup(Card card) {
        if (cards.remove(card)) {
            rebuild();
        }
    }

    public void insertCards(int index, List<Card> added) {
        cards.addAll(Math.max(0, Math.min(index, cards.size())), added);
        rebuild();
    }

    void insertCells(int index, List<BaseCell> added) {
        if (cells.isEmpty() || added == null || added.isEmpty()) {
            return;
        }
        BaseCell at = cells.get(Math.max(0, Math.min(index, cells.size() - 1)));
        Card card = at.d;
        int offset = card.c().indexOf(at) + (index >= cells.size() ? 1 : 0);
        for (BaseCell cell : added) {
            cell.d = card;
            cell.c = card.b_3;
        }
        card.c().addAll(offset, added);
        rebuild();
    }

    void replaceCard(Card oldCard, Card newCard) {
        int index = cards.indexOf(oldCard);
        if (index >= 0) {
            cards.set(index, newCard);
            rebuild();
        }
    }

    void replaceCell(BaseCell oldCell, BaseCell newCell) {
        Card card = oldCell.d;
        int index = card == null ? -1 : card.c().indexOf(oldCell);
        if (index >= 0) {
            newCell.d = card;
            newCell.c = card.b_3;
            card.c().set(index, newCell);
            rebuild();
        }
    }

    /** Takes the cell out of its card, and the card out when it has no cell left. */
    void removeCell(BaseCell cell) {
        Card card = cell.d;
        if (card != null && card.c().remove(cell)) {
            if (card.c().isEmpty()) {
                cards.remove(card);
            }
            rebuild();
        }
    }

    void refreshCell(BaseCell cell) {
        int index = cells.indexOf(cell);
        if (index >= 0) {
            notifyItemChanged(index);
        }
    }

    @Override
    public int getItemCount() {
        return cells.size();
    }

    @Override
    public int getItemViewType(int position) {
        BaseCell cell = cells.get(position);
        BaseRenderService service = dataManager.renderServiceOf(cell);
        String key = service == null ? "none/" + cell.b : service.getRenderType() + "/" + service.getItemType(cell.b, cell.k);
        int type = viewTypes.indexOf(key);
        if (type < 0) {
            viewTypes.add(key);
            typeSamples.add(cell);
            type = viewTypes.size() - 1;
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseCell sample = typeSamples.get(viewType);
        BaseRenderService service = dataManager.renderServiceOf(sample);
        View view = service == null ? new Space(parent.getContext()) : service.createView(parent.getContext(), parent, sample.k);
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseCell cell = cells.get(position);
        View view = holder.itemView;
        dataManager.getService(CellService.class).bind(view, cell);
        c support = dataManager.getService(c.class);
        if (support != null) {
            support.a(cell, view);
        }
        BaseRenderService service = dataManager.renderServiceOf(cell);
        if (service != null) {
            service.mountView(cell.l, view);
        }
        if (support != null) {
            support.b(cell, view);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        View view = holder.itemView;
        BaseCell cell = dataManager.getService(CellService.class).findCell(view);
        if (cell == null) {
            return;
        }
        BaseRenderService service = dataManager.renderServiceOf(cell);
        if (service != null) {
            service.unmountView(cell.l, view);
        }
        c support = dataManager.getService(c.class);
        if (support != null) {
            support.c(cell, view);
        }
    }
}
