package app.media;

/**
 * Keeps URL constants: an array of item detail page addresses on several hosts, plus single
 * addresses for the purchase page and the shop page.
 */
public class NavUrlConfig {

    /**
     * Declaring the array final fixes only the reference; its elements can still be written.
     */
    public static final String[] NAV_URL_DETAIL = new String[]{"https://a.m.mallsite.example/i",
                                                               "https://a.m.shopsite.example/i",
                                                               "https://h5.m.shopsite.example/awp/core/detail.htm",
                                                               "https://item.mallsite.example/item.htm",
                                                               "https://item.shopsite.example/item.htm",
                                                               "https://detail.mallsite.example/item.htm"};

    public static final String NAV_URL_PURCHASE = "https://h5.m.shopsite.example/awp/base/buy.htm";

    public static final String NAV_URL_SHOP = "https://shop.m.shopsite.example/shop/shop_index.htm";
}
