/*
 * Two operations on a ReportConfig: resolveFile returns a File for it, and collect reports to an
 * EventSink.
 */
package app.media;

import java.io.File;

public interface ReportFileProvider {
    File resolveFile(ReportConfig config);
    void collect(ReportConfig config, EventSink sink);
}
