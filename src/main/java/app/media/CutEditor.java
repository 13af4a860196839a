/*
 * Sets and reads one Cut value, with undo inherited through Editor2.
 */
package app.media;

import com.taobao.android.publisher.sdk.editor.data.Cut;

public interface CutEditor extends Editor2 {
    void setCut(Cut cut);

    Cut getCut();
}
