/*
 * Plain serializable record for one goods item; price and sellCount are kept as strings, not
 * numbers.
 */
package jsmodel.bean.goods;

import java.io.Serializable;

public class Goods implements Serializable {
    public String id;
    public String picUrl;
    public String title;
    public String price;
    public String sellCount;
    public String shopName;
}
