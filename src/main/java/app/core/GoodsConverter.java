/*
 * Copies a service Goods into the jsmodel Goods bean field by field, returning an empty bean for
 * null input unless $ipChange is set, which takes over the call.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

import jsmodel.bean.goods.Goods;

public class GoodsConverter {
    public static transient volatile IpChange $ipChange;

    public static Goods convert(com.taobao.message.service.inter.goods.model.Goods goods) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Goods) ipChange.ipc$dispatch("a.(Lcom/taobao/message/service/inter/goods/model/Goods;)Ljsmodel/bean/goods/Goods;", new Object[]{goods});
        }
        Goods goods2 = new Goods();
        if (goods != null) {
            goods2.id = goods.id;
            goods2.title = goods.title;
            goods2.price = goods.price;
            // The only renamed field: the source's pic_url becomes picUrl.
            goods2.picUrl = goods.pic_url;
            goods2.sellCount = goods.sellCount;
            goods2.shopName = goods.shopName;
        }
        return goods2;
    }
}
