/*
 * Holds a list of RichLabel items that can be appended, inserted at a position, removed and read
 * back.
 */
package app.media;

import com.taobao.android.publisher.sdk.editor.data.RichLabel;

import java.util.List;

public interface LabelEditor extends Editor2 {
    void addLabel(RichLabel richLabel);

    void addLabelAt(RichLabel richLabel, int position);

    void removeLabel(RichLabel richLabel);

    List<RichLabel> getLabels();
}
