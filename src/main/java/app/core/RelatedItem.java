package app.core;

/**
 * One row of the SKU panel's services (written from its readers, {@code SkuListPresenter} and the
 * service rows {@code ServiceUnitView}): the service's id, its text, whether the seller gives it,
 * its price text, whether it can be chosen now and whether it is chosen.
 */
public class RelatedItem {
    public String serviceId;
    public String content;
    public boolean free;
    public String price;
    public boolean canSelect;
    public boolean checked;
}
