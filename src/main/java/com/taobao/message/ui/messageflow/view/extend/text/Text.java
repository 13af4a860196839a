package com.taobao.message.ui.messageflow.view.extend.text;

/**
 * The content of a text message as the message flow shows it.
 */
public class Text {

    public String text;
    /** Whether the message may be quoted (the converter's isCanQuote). */
    public boolean canQuote;

    public Text(String text) {
        this.text = text;
    }
}
