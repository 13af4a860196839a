/*
 * Holds what a quote preview needs while a message is being composed: the quoted Quote body, the
 * styled text to show, and the name used as the title, alongside the state string inherited from
 * BaseState. Each accessor first checks the static $ipChange; when it is set, the call is handed
 * to it with the method signature and arguments, and the field is neither read nor written here.
 */
package com.taobao.message.uibiz.chat.quote;

import android.text.SpannableString;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.common.mvp.BaseState;
import com.taobao.message.extmodel.message.msgbody.Quote;

public class MPQuoteInputState extends BaseState {
    /**
     * Shared by every instance; while it is null, each accessor reads or writes its own field
     * directly.
     */
    public static transient volatile IpChange $ipChange;

    private  Quote quote ;
    /**
     * Kept as a SpannableString so that any spans reach the TextView that render fills from it.
     */
    private SpannableString showText;
    /**
     * Shown as the quote title by MPQuoteInputView.render.
     */
    private String quoteDisplayName;

    public Quote getQuote() {
        if ($ipChange != null) {
            return (Quote) $ipChange.ipc$dispatch("getQuote.()Lcom/taobao/message/extmodel/message/msgbody/Quote;", new Object[]{this});
        }
        return quote;
    }

    public void setQuote(Quote quote) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setQuote.(Lcom/taobao/message/extmodel/message/msgbody/Quote;)V", new Object[]{this, quote});
        } else {
            // Reached only when no dispatcher is installed, so a dispatched call leaves this field
            // unchanged.
            this.quote = quote;
        }
    }

    public SpannableString getShowText() {
        if ($ipChange != null) {
            return (SpannableString) $ipChange.ipc$dispatch("getShowText.()Landroid/text/SpannableString;", new Object[]{this});
        }
        return showText;
    }

    public void setShowText(SpannableString showText) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setShowText.(Landroid/text/SpannableString;)V", new Object[]{this, showText});
        } else {
            this.showText = showText;
        }
    }

    public String getQuoteDisplayName() {
        if ($ipChange != null) {
            return (String) $ipChange.ipc$dispatch("getQuoteDisplayName.()Ljava/lang/String;", new Object[]{this});
        }
        return quoteDisplayName;
    }

    public void setQuoteDisplayName(String quoteDisplayName) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setQuoteDisplayName.(Ljava/lang/String;)V", new Object[]{this, quoteDisplayName});
        } else {
            this.quoteDisplayName = quoteDisplayName;
        }
    }
}
