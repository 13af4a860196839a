package app.media;

import com.taobao.taopai.business.beautysticker.json.FilterRes1;
import com.taobao.taopai.material.bean.MaterialResource;

import java.io.File;

/**
 * Makes the filter that a downloaded filter material stands for: its id and the folder it was
 * unpacked in (the editors then set its index and position).
 */
public class MaterialToFilterConverter {

    public static FilterRes1 convert(MaterialResource resource) {
        if (resource == null) {
            return null;
        }
        FilterRes1 filter = new FilterRes1();
        filter.tid = String.valueOf(resource.getTid());
        filter.dirPath = resource.getDirPath();
        if (filter.dirPath != null) {
            filter.dir = new File(filter.dirPath);
        }
        return filter;
    }
}
