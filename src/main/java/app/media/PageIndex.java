/*
 * Looks up experiment configuration objects by experiment id across all pages in RangerData. On
 * the first lookup, buildIndex walks every page once and maps each experiment id on a page to that
 * page; later lookups reuse the map. Each find method gets the page from findPage and then checks
 * that its own slot on the page carries the same id, because the map points to a page for any of
 * its experiments. findExper tries these finders in a fixed order and returns the first match. An
 * instance builds its index once and never refreshes it.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.ranger3.data.Exper;
import com.taobao.ranger3.data.Gray;
import com.taobao.ranger3.data.Page;
import com.taobao.ranger3.data.PageDetail;
import com.taobao.ranger3.data.R4ABTest;
import com.taobao.ranger3.data.R4Gray;
import com.taobao.ranger3.data.RangerData;
import com.taobao.ranger3.data.Router;

import java.util.concurrent.ConcurrentHashMap;

public class PageIndex {
    public static transient volatile IpChange $ipChange;
    /**
     * Holds the values view of the pages map as first fetched; later calls return it instead of
     * calling RangerData.GetPages again.
     */
    private Iterable<Page> cachedPages;
    /**
     * Maps experiment id to the owning page. It stays null until the first lookup and is then
     * filled once by buildIndex.
     */
    private ConcurrentHashMap<Long, Page> pageById;

    private Iterable<Page> getAllPages() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            Iterable<Page> iterable = this.cachedPages;
            if (iterable != null) {
                return iterable;
            }
            Iterable<Page> values = RangerData.GetPages().pages.values();
            this.cachedPages = values;
            return values;
        }
        return (Iterable) ipChange.ipc$dispatch("a.()Ljava/lang/Iterable;", new Object[]{this});
    }

    /**
     * Builds the index on first use. ConcurrentHashMap rejects null keys, so a null l throws
     * NullPointerException, while an id that no page carries returns null.
     */
    public Page findPage(Long l) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            buildIndex();
            return this.pageById.get(l);
        }
        return (Page) ipChange.ipc$dispatch("a.(Ljava/lang/Long;)Lcom/taobao/ranger3/data/Page;", new Object[]{this, l});
    }

    public Gray findGray(Long l) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            Page findPage = findPage(l);
            // The page may be indexed under another of its experiments, so the gray slot must
            // carry l itself. For example, for a page whose detail has id 7 and whose gray has id
            // 9, findGray(7) finds the page but returns null.
            if (findPage == null || findPage.grayExp == null || findPage.grayExp.exp == null || !l.equals(findPage.grayExp.exp.expId)) {
                return null;
            }
            return findPage.grayExp;
        }
        return (Gray) ipChange.ipc$dispatch("b.(Ljava/lang/Long;)Lcom/taobao/ranger3/data/Gray;", new Object[]{this, l});
    }

    public PageDetail findDetail(Long l) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            Page findPage = findPage(l);
            // Applies the same id check as findGray, here to the page's detail slot.
            if (findPage == null || findPage.detail == null || findPage.detail.exp == null || !l.equals(findPage.detail.exp.expId)) {
                return null;
            }
            return findPage.detail;
        }
        return (PageDetail) ipChange.ipc$dispatch("c.(Ljava/lang/Long;)Lcom/taobao/ranger3/data/PageDetail;", new Object[]{this, l});
    }

    public Router findRouter(Long l) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            Page findPage = findPage(l);
            // A page with no routers returns null before either branch below runs.
            if (findPage == null || findPage.routersIsEmpty()) {
                return null;
            }
            // With the disable-version flag on, only the primary routerExp is checked and the
            // listed routers are not searched.
            if (RangerConfig.isDisableVersionFlagOn()) {
                if (l.equals(findPage.routerExp.exp.expId)) {
                    return findPage.routerExp;
                }
                return null;
            }
            // The listed routers are searched first, so a matching list entry wins over the
            // primary router.
            for (Router router : findPage.routerExps()) {
                if (router != null && router.exp != null && l.equals(router.exp.expId)) {
                    return router;
                }
            }
            // If no listed router matches, the primary router is returned only when it carries the id.
            if (findPage.routerExp != null && findPage.routerExp.exp != null && l.equals(findPage.routerExp.exp.expId)) {
                return findPage.routerExp;
            }
            return null;
        }
        return (Router) ipChange.ipc$dispatch("d.(Ljava/lang/Long;)Lcom/taobao/ranger3/data/Router;", new Object[]{this, l});
    }

    public R4ABTest findR4ABTest(Long l) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            Page findPage = findPage(l);
            if (findPage == null) {
                return null;
            }
            // Matching within the page's R4 A/B test list is delegated to Page.find.
            return findPage.find(findPage.r4ABTests, l);
        }
        return (R4ABTest) ipChange.ipc$dispatch("e.(Ljava/lang/Long;)Lcom/taobao/ranger3/data/R4ABTest;", new Object[]{this, l});
    }

    public R4Gray findR4Gray(Long l) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            Page findPage = findPage(l);
            if (findPage == null) {
                return null;
            }
            return findPage.find(findPage.r4Grays, l);
        }
        return (R4Gray) ipChange.ipc$dispatch("f.(Ljava/lang/Long;)Lcom/taobao/ranger3/data/R4Gray;", new Object[]{this, l});
    }

    public Router findPathRouter(Long l) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            Page findPage = findPage(l);
            // Applies the same id check as findGray, here to the page's path router slot.
            if (findPage == null || findPage.pathExp == null || findPage.pathExp.exp == null || !l.equals(findPage.pathExp.exp.expId)) {
                return null;
            }
            return findPage.pathExp;
        }
        return (Router) ipChange.ipc$dispatch("g.(Ljava/lang/Long;)Lcom/taobao/ranger3/data/Router;", new Object[]{this, l});
    }

    /**
     * Synchronized so that concurrent first lookups build the map only once; after that, the null
     * check below skips all the work.
     */
    private synchronized void buildIndex() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (this.pageById == null) {
                this.pageById = new ConcurrentHashMap<>();
                // Ids are put in a fixed order: gray, detail, primary router, listed routers,
                // path, then the R4 entries. Because put overwrites, if two pages share an id, the
                // page that comes later in iteration order wins.
                for (Page page : getAllPages()) {
                    if (page.grayExp != null && page.grayExp.exp != null && page.grayExp.exp.expId != null) {
                        this.pageById.put(page.grayExp.exp.expId, page);
                    }
                    if (page.detail != null && page.detail.exp != null && page.detail.exp.expId != null) {
                        this.pageById.put(page.detail.exp.expId, page);
                    }
                    if (page.routerExp != null && page.routerExp.exp != null && page.routerExp.exp.expId != null) {
                        this.pageById.put(page.routerExp.exp.expId, page);
                    }
                    for (Router router : page.routerExps()) {
                        if (!(router == null || router.exp == null || router.exp.expId == null)) {
                            this.pageById.put(router.exp.expId, page);
                        }
                    }
                    if (page.pathExp != null && page.pathExp.exp != null && page.pathExp.exp.expId != null) {
                        this.pageById.put(page.pathExp.exp.expId, page);
                    }
                    // R4 entries are indexed only if R4 is enabled at the moment the index is
                    // built; changing the setting later does not alter a map that is already
                    // built.
                    if (RangerConfig.isRangerR4Enabled()) {
                        if (page.r4ABTests != null) {
                            for (R4ABTest r4ABTest : page.r4ABTests) {
                                if (!(r4ABTest == null || r4ABTest.exp == null || r4ABTest.exp.expId == null)) {
                                    this.pageById.put(r4ABTest.exp.expId, page);
                                }
                            }
                        }
                        if (page.r4Grays != null) {
                            for (R4Gray r4Gray : page.r4Grays) {
                                if (!(r4Gray == null || r4Gray.exp == null || r4Gray.exp.expId == null)) {
                                    this.pageById.put(r4Gray.exp.expId, page);
                                }
                            }
                        }
                    }
                }
            }
        } else {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
        }
    }

    public Exper findExper(Long l) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Order of precedence is gray, router, path router, detail, R4 A/B test, then R4 gray.
            // Each of the first four needs a non-null exp with a non-null id, while the R4 results
            // return their exp as it is, even if null.
            Gray findGray = findGray(l);
            if (findGray != null && findGray.exp != null && findGray.exp.expId != null) {
                return findGray.exp;
            }
            Router findRouter = findRouter(l);
            if (findRouter != null && findRouter.exp != null && findRouter.exp.expId != null) {
                return findRouter.exp;
            }
            Router findPathRouter = findPathRouter(l);
            if (findPathRouter != null && findPathRouter.exp != null && findPathRouter.exp.expId != null) {
                return findPathRouter.exp;
            }
            PageDetail findDetail = findDetail(l);
            if (findDetail != null && findDetail.exp != null && findDetail.exp.expId != null) {
                return findDetail.exp;
            }
            R4ABTest findR4ABTest = findR4ABTest(l);
            if (findR4ABTest != null) {
                return findR4ABTest.exp;
            }
            R4Gray findR4Gray = findR4Gray(l);
            if (findR4Gray != null) {
                return findR4Gray.exp;
            }
            return null;
        }
        return (Exper) ipChange.ipc$dispatch("h.(Ljava/lang/Long;)Lcom/taobao/ranger3/data/Exper;", new Object[]{this, l});
    }
}
