/*
 * Holds the state of one card: its cells, header and footer cells, child cards, load flags, a
 * maxChildren cap, JSON data and layout values, plus key-name string constants. The constructor
 * gives every list, map and SparseArray an empty instance, so a new card never exposes null
 * collections. getCells hands out a read-only view of cells, while the cells field itself stays
 * public and mutable. Each method first hands its call to the static $ipChange hook when one is
 * set.
 */
package app.core;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class Card extends CardBase {
    /**
     * When this hook is set, each method passes its arguments to ipc$dispatch and returns that
     * result in place of its own body; while it is null the instanceof test fails and the body
     * runs.
     */
    public static transient volatile IpChange $ipChange;
    public static final int LOAD_TYPE_LOADMORE = 1;
    public static final String KEY_LOAD_TYPE = "loadType";
    public static final String KEY_TYPE = "type";
    public static final String KEY_ID = "id";
    public static final String KEY_ITEMS = "items";
    public static final String KEY_HEADER = "header";
    public static final String KEY_FOOTER = "footer";
    public static final String KEY_STYLE = "style";
    public static final String KEY_HAS_MORE = "hasMore";
    public static final String KEY_API_LOAD = "load";
    public static final String KEY_API_LOAD_PARAMS = "loadParams";
    public static final String KEY_LOADED = "loaded";
    public static final String KEY_MAX_CHILDREN = "maxChildren";
    /**
     * Shared instance created while Card itself loads, so it gets the same empty collections and
     * defaults as any other card.
     */
    public static final Card NaN = new EmptyCard();
    public int position;
    @Nullable
    public String type;
    @NonNull
    public Map<com.alibaba.android.vlayout.h<Integer>, Card> children;
    @NonNull
    public List<com.tmall.wireless.tangram.structure.a> cells;
    private com.tmall.wireless.tangram.structure.a cell;
    @NonNull
    public final List<com.tmall.wireless.tangram.structure.a> headers;
    @NonNull
    public final List<com.tmall.wireless.tangram.structure.a> footers;
    public boolean isLoading;
    public boolean isLoaded;
    public boolean hasFooter;
    public boolean hasHeader;
    /**
     * Defaults to Integer.MAX_VALUE, so no smaller cap applies unless one is assigned.
     */
    public int maxChildren;
    public JSONObject data;
    private com.alibaba.android.vlayout.c layoutHelper;
    public boolean enabled;
    private boolean invalidated;
    private final SparseBooleanArray visibilityFlags;
    private final SparseArray<com.tmall.wireless.tangram.structure.a> headerMap;
    private final SparseArray<com.tmall.wireless.tangram.structure.a> footerMap;
    /**
     * Defaults to Float.NaN; a test for that default must use Float.isNaN, because NaN == NaN is
     * false.
     */
    private float aspectRatio;
    private boolean needLayout;

    public static final class EmptyCard extends Card {
        public static transient volatile IpChange $ipChange;

        public EmptyCard() {
        }
    }

    /**
     * Returns a view, not a copy: later changes to the current cells list show through it, add or
     * set on it throw UnsupportedOperationException, and reassigning cells leaves the view on the
     * old list.
     */
    public List<com.tmall.wireless.tangram.structure.a> getCells() {
        IpChange ipChange = this.$ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("a.()Ljava/util/List;", new Object[]{this});
        }
        return Collections.unmodifiableList(this.cells);
    }

    /**
     * Returns the private cell field, which the constructor leaves null.
     */
    public com.tmall.wireless.tangram.structure.a getCell() {
        IpChange ipChange = this.$ipChange;
        if (ipChange instanceof IpChange) {
            return (com.tmall.wireless.tangram.structure.a) ipChange.ipc$dispatch("b.()Lcom/tmall/wireless/tangram/structure/a;", new Object[]{this});
        }
        return this.cell;
    }

    /**
     * Int-keyed state uses SparseBooleanArray and SparseArray, which avoid boxing keys; enabled
     * and needLayout start true and every load flag false.
     */
    public Card() {
        this.children = new HashMap();
        this.cells = new ArrayList();
        this.headers = new ArrayList();
        this.footers = new ArrayList();
        this.isLoading = false;
        this.isLoaded = false;
        this.hasFooter = false;
        this.hasHeader = false;
        this.maxChildren = Integer.MAX_VALUE;
        this.data = new JSONObject();
        this.layoutHelper = null;
        this.enabled = true;
        this.invalidated = false;
        this.visibilityFlags = new SparseBooleanArray();
        this.headerMap = new SparseArray<>();
        this.footerMap = new SparseArray<>();
        this.aspectRatio = Float.NaN;
        this.needLayout = true;
    }
}
