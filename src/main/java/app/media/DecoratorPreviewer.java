/*
 * Applies a decorator material by calling the recorder's saveToFile with the path as a File, the
 * material id, and an empty third argument.
 */
package app.media;

import com.taobao.taopai.business.record.RecordModel;

import java.io.File;

public class DecoratorPreviewer {

    public void preview(RecordModel recorder,String materialId, String path) {
        recorder.saveToFile(new File(path),materialId,"");
    }
}
