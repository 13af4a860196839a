/*
 * Manages Paster items: append, insert at a position, add text, replace the whole list and read it
 * back.
 */
package app.media;

import com.taobao.android.publisher.sdk.editor.data.Paster;

import java.util.List;

public interface PasterEditor extends Editor2 {
    void addPaster(Paster paster);

    void addPasterAt(Paster paster, int position);

    void addText(String text);

    void setPasters(List<Paster> list);

    List<Paster> getPasters();
}
