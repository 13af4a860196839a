/*
 * Carries a card template's name, version, template URL, weex URL and height, and converts it into
 * an f from the DinamicX template download package.
 */
package com.taobao.message.ui.messageflow.view.extend.cardservice;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.dinamicx.template.download.f;

public class TemplateItem {
    public static transient volatile IpChange $ipChange;
    public String name;
    public long version = 0;
    public String templateUrl;
    public String weexUrl;
    public int height;

    public TemplateItem(String name, long version, String templateUrl,String weexUrl,Integer height) {
        this.name = name;
        this.version = version;
        this.templateUrl = templateUrl;
        this.weexUrl=weexUrl;
        // A null height becomes 0.
        this.height=height==null?0:height.intValue();
    }

    public static f convertToDinamicItem(TemplateItem mTemplateItem) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
  return (f)ipChange.ipc$dispatch("convertToDinamicItem.(Lcom/taobao/message/ui/messageflow/view/extend/cardservice/TemplateItem;)Lcom/taobao/android/dinamicx/template/download/f;",new Object[]{mTemplateItem});}

        // Only name, version and templateUrl are copied into the result; weexUrl and height stay
        // on this object.
        f item = new f();
        item.a = mTemplateItem.name;
        item.b = mTemplateItem.version;
        item.c = mTemplateItem.templateUrl;
        return item;
    }
}
