package app.media;

import com.tmall.wireless.tangram3.structure.BaseCell;

import java.util.ArrayList;
import java.util.List;

/**
 * A card of a Liquid page: the cells it lays out.
 */
public class Card {

    private final List<BaseCell> cells = new ArrayList<>();

    public List<BaseCell> getCells() {
        return cells;
    }
}
