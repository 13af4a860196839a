package app.core;

/**
 * A page's procedure in the performance monitor, made by ProcedureCreator: a Completable that
 * tells its listener once when the page's monitoring finishes.
 */
public class PageProcedure extends AbstractCompletable {

    public PageProcedure() {
        super(false);
    }
}
