/*
 * Event naming the anchor view, copy text and item id for a title popup; getParam yields null.
 */
package app.core;

import android.view.View;

public class TitlePopupEvent extends BaseEvent {
    public View anchorView;
    public String copyText;
    public String itemId;

    @Override
    public Object getParam() {
        return null;
    }
}
