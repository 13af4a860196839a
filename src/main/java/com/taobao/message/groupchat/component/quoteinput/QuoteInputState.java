/*
 * Holds what the quote input shows: the Quote being replied to, the display name of the quoted
 * sender, and the styled text to render. Each field has a plain getter and setter and stays null
 * until set.
 */
package com.taobao.message.groupchat.component.quoteinput;

import android.text.SpannableString;

import com.taobao.message.container.common.mvp.BaseState;
import com.taobao.message.extmodel.message.msgbody.Quote;

public class QuoteInputState extends BaseState{
    private Quote quote;
    private String quoteDisplayName;
    private SpannableString showText;

    public Quote getQuote() {
        return quote;
    }

    public void setQuote(Quote quote) {
        this.quote = quote;
    }

    public SpannableString getShowText() {
        return showText;
    }

    public void setShowText(SpannableString showText) {
        this.showText = showText;
    }

    public String getQuoteDisplayName() {
        return quoteDisplayName;
    }

    public void setQuoteDisplayName(String quoteDisplayName) {
        this.quoteDisplayName = quoteDisplayName;
    }
}
