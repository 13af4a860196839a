/*
 * Contract for a line store: append one record, read all back, or clear them.
 */
package app.core;

import java.util.List;

public interface LogStore2 {

    void append2(String log);

    List<String> readAll();

    void clear();
}
