/*
 * Pairs a text body with a Quote, plus a canQuote flag that is set after construction.
 */
package com.taobao.message.ui.messageflow.view.extend.text;

import com.taobao.message.extmodel.message.msgbody.Quote;

public class QuoteText {

    public QuoteText(Text text, Quote quote) {
        this.text = text;
        this.quote = quote;
    }

    public Text text;
    public Quote quote;
    public boolean canQuote;
}
