package com.taobao.message.ui.messageflow.view.extend.official.compat.def;

/**
 * A logistics card's state by its action code, with the title the default compat card shows for
 * it. Only the state the card names (CONSIGN, shipped) is here; another code is refused by
 * valueOf, as the card expects.
 */
public enum OfficialCompatDefStateEnum {
    CONSIGN("已发货");

    private final String text;

    OfficialCompatDefStateEnum(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
