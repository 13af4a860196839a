package app.core;

/**
 * One installment plan as the SKU panel shows it (written from its presenter and row): the months
 * and the fee rate, the plan's text ({@code step}), each month's amount ({@code money}), the
 * coupon, and whether it can be chosen and is chosen.
 */
public class InstallmentItem {
    public int count;
    public double ratio;
    public String step;
    public String money;
    public String coupon;
    public boolean enabled;
    public boolean selected;
}
