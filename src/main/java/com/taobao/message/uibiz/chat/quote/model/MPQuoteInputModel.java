/*
 * An empty model for the quote input that holds no data.
 */
package com.taobao.message.uibiz.chat.quote.model;

import com.android.alibaba.ip.runtime.IpChange;

public class MPQuoteInputModel {
    public static transient volatile IpChange $ipChange;

    public MPQuoteInputModel(){

    }
}
