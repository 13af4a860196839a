package app.media;

import com.alibaba.fastjson.JSONObject;
import com.tmall.wireless.tangram3.structure.BaseCell;
import com.tmall.wireless.tangram3.structure.card.j;

import java.util.ArrayList;
import java.util.List;

/**
 * A card of the feed: a container of cells. a is its container type, b_3 its id, t its JSON,
 * r the data manager that holds it and s the parser it was made by.
 */
public class Card {

    private final List<BaseCell> cells = new ArrayList<>();
    private final List<Card> children = new ArrayList<>();

    public String a;
    public String b_3;
    public j.b i;
    public DataManager2 r;
    public ProcessorFactory s;
    public JSONObject t;
    public String identify;
    public ParseContext parseContext;
    public StyleContext style;
    public BaseCell header;
    public BaseCell footer;

    public List<BaseCell> getCells() {
        return cells;
    }

    public List<BaseCell> c() {
        return cells;
    }

    /** Adds the cells to the end of this card. */
    public void b(List<BaseCell> added) {
        for (BaseCell cell : added) {
            cell.d = this;
            cell.c = b_3;
        }
        cells.addAll(added);
    }

    /** The child card with this id, or null. */
    public Card b(String id) {
        for (Card child : children) {
            if (id != null && id.equals(child.b_3)) {
                return child;
            }
        }
        return null;
    }
}
