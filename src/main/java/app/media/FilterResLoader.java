/*
 * Wraps a filter directory path in a FilterRes1 and sets it on the given RecordModel.
 */
package app.media;

import com.taobao.taopai.business.beautysticker.json.FilterRes1;
import com.taobao.taopai.business.record.RecordModel;

import java.io.File;

public class FilterResLoader {
    private static int filterCounter;
    public void addFilterResource(RecordModel recModel, String filterShortPath, String filterResPath) {
        FilterRes1 filterRes = new FilterRes1();
        filterRes.dirPath = filterResPath;
        filterRes.dir = new File(filterResPath);
        // Static counter shared by all instances: the first call gets 0, the next 1, and so on.
        filterRes.filterIndex = filterCounter++;
        recModel.setFilter(filterRes);

    }
}
