/*
 * Maps each experiment id to the Page that hosts it, so the finders can go from an id to the gray,
 * detail, router, path router or R4 slot holding it. The map is built lazily on the first lookup
 * from all pages in the shared store, and this class never rebuilds it afterwards. Each finder
 * first resolves the page and then checks that the matching slot really carries the id, because a
 * page is indexed under the ids of all its slots. findExper chains the finders in a fixed order.
 */
package app.core;

import com.taobao.ranger3.data.Exper;
import com.taobao.ranger3.data.Gray;
import com.taobao.ranger3.data.Page;
import com.taobao.ranger3.data.PageDetail;
import com.taobao.ranger3.data.R4ABTest;
import com.taobao.ranger3.data.R4Gray;
import com.taobao.ranger3.data.RangerData;
import com.taobao.ranger3.data.Router;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Index for exp and its host page.
 */
public class ExpPageIndex {

    /**
     * Null until buildIndex first runs; it is volatile and assigned in one step, so readers see
     * either no map or a complete one.
     */
    private volatile ConcurrentHashMap<Long, Page> index;
    /**
     * Values view of the pages map, taken on first use and reused for every later build.
     */
    private Iterable<Page> pagesCache;

    private Iterable<Page> allPages() {
        Iterable<Page> result;
        if (pagesCache != null) {
            result = pagesCache;
        } else {
            result = RangerData.GetPages().pages.values();
            pagesCache = result;
        }
        return result;
    }

    /**
     * Find the Page by expId.
     */
    public Page findPage(Long expId) {
        Page result;
        // Every finder goes through here, so the first lookup of any kind triggers the build.
        buildIndex();
        result = index.get(expId);
        return result;
    }

    public Gray findGray(Long expId) {
        Gray result;
        Page page = this.findPage(expId);
        // A page is indexed under all of its slot ids, so the gray slot must hold this exact id;
        // for example, id 5 indexed only through the detail slot returns null here.
        if (page != null
                && page.grayExp != null
                && page.grayExp.exp != null
                && expId.equals(page.grayExp.exp.expId)) {
            result = page.grayExp;
        } else {
            result = null;
        }
        return result;
    }

    public PageDetail findDetail(Long expId) {
        PageDetail result;
        Page page = this.findPage(expId);
        if (page != null
                && page.detail != null
                && page.detail.exp != null
                && expId.equals(page.detail.exp.expId)) {
            result = page.detail;
        } else {
            result = null;
        }
        return result;
    }

    public Router findRouter(Long expId) {
        Router result = null;
        Page page = this.findPage(expId);
        // A page without routers gives null, even when the id was indexed from another slot of
        // that page.
        if (page != null && !page.routersIsEmpty()) {
            // With versions disabled, only the main router is considered, and only when its id
            // matches.
            if (RangerConfig.isVersionDisabled()) {
                if (expId.equals(page.routerExp.exp.expId)) {
                    result = page.routerExp;
                }
            } else {
                // falls back to the page's main router when no listed router matches
                result = page.routerExp;
                for (Router r : page.routerExps()) {

                    if (r != null && r.exp != null && expId.equals(r.exp.expId)) {
                        result = r;
                        break;
                    }
                }
            }

        }
        return result;
    }

    public R4ABTest findR4ABTest(Long expId) {
        R4ABTest result;
        Page page = this.findPage(expId);
        if (page == null) {
            result = null;
        } else {
            // R4 lookups depend on page.find matching the id inside the given list; a page with no
            // such entry yields whatever find returns.
            result = page.find(page.r4ABTests, expId);
        }
        return result;
    }

    public R4Gray findR4Gray(Long expId) {
        R4Gray result;
        Page page = this.findPage(expId);
        if (page == null) {
            result = null;
        } else {
            result = page.find(page.r4Grays, expId);
        }
        return result;
    }

    public Router findPathRouter(Long expId) {
        Router result;
        Page page = this.findPage(expId);
        if (page != null
                && page.pathExp != null
                && page.pathExp.exp != null
                && expId.equals(page.pathExp.exp.expId)) {
            result = page.pathExp;
        } else {
            result = null;
        }
        return result;
    }

    private void buildIndex() {
        // The map is filled locally and assigned only when complete, so a lookup never sees a
        // partial index.
        if (this.index == null) {
            ConcurrentHashMap<Long, Page> index = new ConcurrentHashMap<>();
            for (Page page : allPages()) {
                // Slots are indexed in order: gray, detail, main router, listed routers, path
                // router, then R4. An id present in several pages ends up mapped to the last page
                // visited.
                if (page.grayExp != null
                        && page.grayExp.exp != null
                        && page.grayExp.exp.expId != null) {
                    index.put(page.grayExp.exp.expId, page);
                }
                if (page.detail != null
                        && page.detail.exp != null
                        && page.detail.exp.expId != null) {
                    index.put(page.detail.exp.expId, page);
                }
                if (page.routerExp != null
                        && page.routerExp.exp != null
                        && page.routerExp.exp.expId != null) {
                    index.put(page.routerExp.exp.expId, page);
                }
                for (Router r : page.routerExps()) {
                    if (r != null
                            && r.exp != null
                            && r.exp.expId != null) {
                        index.put(r.exp.expId, page);
                    }
                }
                if (page.pathExp != null
                        && page.pathExp.exp != null
                        && page.pathExp.exp.expId != null) {
                    index.put(page.pathExp.exp.expId, page);
                }

                // R4 slots are indexed only if R4 is enabled when the index is built; otherwise
                // their ids have no page, and findR4ABTest and findR4Gray return null.
                if (RangerConfig.isR4Enabled()) {
                    if (page.r4ABTests != null) {
                        for (R4ABTest ar : page.r4ABTests) {
                            if (ar != null
                                    && ar.exp != null
                                    && ar.exp.expId != null) {
                                index.put(ar.exp.expId, page);
                            }
                        }
                    }

                    if (page.r4Grays != null) {
                        for (R4Gray gr : page.r4Grays) {
                            if (gr != null
                                    && gr.exp != null
                                    && gr.exp.expId != null) {
                                index.put(gr.exp.expId, page);
                            }
                        }
                    }
                }

            }
            this.index = index;
        }
    }

    /**
     * Precedence when several slots could match: gray, page router, path router, detail, R4 AB
     * test, R4 gray. findRouter may return the page's main router for a non-matching id, and that
     * router is then skipped here. For the two R4 kinds, the exp is returned as is, even if
     * null.
     */
    public Exper findExper(Long expId) {
        Exper result;
        Gray g = findGray(expId);
        if (g != null
                && g.exp != null
                && g.exp.expId != null) {
            result = g.exp;
        } else {
            Router r = findRouter(expId);
            if (r != null
                    && r.exp != null
                    && r.exp.expId != null
                    && expId.equals(r.exp.expId)) {
                result = r.exp;
            } else {
                r = findPathRouter(expId);
                if (r != null
                        && r.exp != null
                        && r.exp.expId != null) {
                    result = r.exp;
                } else {
                    PageDetail d = findDetail(expId);
                    if (d != null
                            && d.exp != null
                            && d.exp.expId != null) {
                        result = d.exp;
                    } else {
                        R4ABTest ar = findR4ABTest(expId);
                        if (ar != null) {
                            result = ar.exp;
                        } else {
                            R4Gray gr = findR4Gray(expId);
                            if (gr != null) {
                                result = gr.exp;
                            } else {
                                result = null;
                            }
                        }
                    }
                }
            }
        }

        return result;
    }
}
