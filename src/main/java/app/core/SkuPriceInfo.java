package app.core;

/**
 * The SKU panel's price line (written from its presenter): the price with its title, colour and
 * currency sign, and the discount price with its own.
 */
public class SkuPriceInfo {
    public String price;
    public String priceTitle;
    public String priceTitleColor;
    public String priceChar;
    public String discountPrice;
    public String discountPriceChar;
    public String discountPriceTitle;
    public String discountPriceTitleColor;
}
