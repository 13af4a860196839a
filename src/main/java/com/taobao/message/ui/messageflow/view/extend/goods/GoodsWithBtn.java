/*
 * Holds a goods item together with the buttons shown for it, where each button has an action URL,
 * label text and a UT pair of click and expose strings.
 */
package com.taobao.message.ui.messageflow.view.extend.goods;

import com.taobao.message.service.inter.goods.model.Goods;

import java.util.List;

public class GoodsWithBtn {
    public List<ButtonInfo> buttons;
    public Goods goods;

    public GoodsWithBtn(Goods goods,List<ButtonInfo> buttons){
        this.goods = goods;
        this.buttons = buttons;
    }

    public GoodsWithBtn(){}

    public static class ButtonInfo{
        public String actionUrl;
        public String text;
        public UT ut;
    }


    public static class UT{
        public String click;
        public String expose;
    }
}
