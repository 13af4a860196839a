/*
 * Stamps folder nodes with the time they were entered. As each DataPackage passes through the
 * stream, a ContentNode whose object is a Folder gets lastEnterTime in its data map set to the
 * current timestamp. The same package object is returned with the Folder changed in place, so
 * downstream operators see the new value. Packages with no data, or with a non-Folder object, pass
 * through untouched. No tree lookups or follow-up tasks are made here; the identifier is only
 * handed to the base class.
 */
package com.taobao.message.support.folder.transformer;

import com.taobao.message.kit.util.TimeStamp;
import com.taobao.message.tree.core.model.ContentNode;
import com.taobao.message.tree.folder.Folder;
import com.taobao.message.tree.task.DataPackage;
import com.taobao.message.tree.util.BaseMutilUserObject;
import com.taobao.message.tree.util.ValueUtil;

import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observable;

import java.util.HashMap;

import app.media.ComponentMapper;

public class FolderEnterTransformer extends BaseMutilUserObject implements ObservableTransformer<DataPackage<ContentNode>, DataPackage<ContentNode>> {

    /**
     * Map key used by both write paths below, so anything reading the folder data must use this
     * exact string.
     */
    private static final String KEY_LAST_ENTER_TIME = "lastEnterTime";

    public FolderEnterTransformer(String identifier) {
        super(identifier);
    }

    @Override
    public ObservableSource<DataPackage<ContentNode>> apply(Observable<DataPackage<ContentNode>> upstream) {
        return upstream.map(new ComponentMapper<DataPackage<ContentNode>, DataPackage<ContentNode>>() {
            @Override
            public DataPackage<ContentNode> apply(DataPackage<ContentNode> contentNodeDataPackage) throws Exception {
                if (contentNodeDataPackage.getData() != null) {
                    ContentNode contentNode = contentNodeDataPackage.getData();
                    if (contentNode.getObject() instanceof Folder) {
                        Folder folder = (Folder)contentNode.getObject();
                        // Ensures a map exists so later transformers can write to it. A newly
                        // created empty map gets the current time below.
                        if (folder.getData() == null) {
                            folder.setData(new HashMap<String, String>(2));
                        }
                        // An existing lastEnterTime is refreshed and a missing one is set. The value
                        // is stored as a decimal string, so 1234 becomes "1234".
                        if (folder.getData().containsKey(KEY_LAST_ENTER_TIME)) {
                            // Reading the stored value first lets an unchanged timestamp skip the
                            // write: if now equals last, the map is left as it is.
                            long last = ValueUtil.getLong(folder.getData(), KEY_LAST_ENTER_TIME);
                            long now = TimeStamp.getCurrentTimeStamp();
                            if (now != last) {
                                folder.getData().put(KEY_LAST_ENTER_TIME, String.valueOf(now));
                            }
                        } else {
                            folder.getData().put(KEY_LAST_ENTER_TIME, String.valueOf(TimeStamp.getCurrentTimeStamp()));
                        }
                    }
                }
                return contentNodeDataPackage;
            }
        });
    }
}
