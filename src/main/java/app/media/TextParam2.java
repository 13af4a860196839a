/*
 * Event holding a display title and subtitle; both default to empty strings, and getParam returns
 * null.
 */
package app.media;

import android.text.TextUtils;

public class TextParam2 extends BaseEvent {


    public String title = "";
    public String subtitle = "";

    public TextParam2(String title, String subtitle) {
        // Null or empty arguments keep the empty default, so the getters return null only if the
        // public fields are later set to null.
        if (!TextUtils.isEmpty(title)) {
            this.title = title;
        }
        if (!TextUtils.isEmpty(subtitle)) {
            this.subtitle = subtitle;
        }
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    @Override
    public Object getParam() {
        return null;
    }
}
