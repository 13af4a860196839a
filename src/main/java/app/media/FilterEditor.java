/*
 * Reads, sets and clears a single Filter, with undo from Editor2.
 */
package app.media;

import com.taobao.android.publisher.sdk.editor.data.Filter;

public interface FilterEditor extends Editor2 {
    Filter getFilter();

    void setFilter(Filter filter);

    void clearFilter();
}
