/*
 * Persists folder nodes as they flow through the stream. When a package's ContentNode holds a
 * Folder, that folder is saved through the FolderRepository registered under this object's
 * identifier, and the package is then returned unchanged. Edits made to the folder by other
 * transformers reach storage only if those transformers run earlier in the same chain.
 */
package com.taobao.message.support.folder.transformer;

import com.taobao.message.tree.ModuleManager;
import com.taobao.message.tree.core.model.ContentNode;
import com.taobao.message.tree.folder.Folder;
import com.taobao.message.tree.folder.FolderRepository;
import com.taobao.message.tree.task.DataPackage;
import com.taobao.message.tree.util.BaseMutilUserObject;

import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observable;

import java.util.Collections;

import app.media.ComponentMapper;

public class FolderStoreTransformer extends BaseMutilUserObject implements ObservableTransformer<DataPackage<ContentNode>, DataPackage<ContentNode>> {


    public FolderStoreTransformer(String identifier) {
        super(identifier);
    }

    @Override
    public ObservableSource<DataPackage<ContentNode>> apply(Observable<DataPackage<ContentNode>> upstream) {
        return upstream.map(new ComponentMapper<DataPackage<ContentNode>, DataPackage<ContentNode>>() {
            @Override
            public DataPackage<ContentNode> apply(DataPackage<ContentNode> contentNodeDataPackage) throws Exception {
                //update store
                ContentNode contentNode = contentNodeDataPackage.getData();
                // A null node or a non-Folder object skips saving. The folder is wrapped as a
                // one-element list because save takes a list.
                if (contentNode != null && contentNode.getObject() instanceof Folder) {
                    Folder folder = (Folder)contentNode.getObject();
                    ModuleManager.getInstance().get(FolderRepository.class, getIdentifier()).save(Collections.singletonList(folder));
                }
                return contentNodeDataPackage;
            }
        });
    }
}
