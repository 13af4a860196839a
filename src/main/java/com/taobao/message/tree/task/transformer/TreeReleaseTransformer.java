/*
 * Releases a tree for each incoming package. It looks up the tree by id and, if one exists, first
 * releases its stretch state through a new TreeStretch and then removes it from the TreeManager.
 * The stream emits true whether or not a tree was found.
 */
package com.taobao.message.tree.task.transformer;

import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.tree.ModuleManager;
import com.taobao.message.tree.core.Tree;
import com.taobao.message.tree.core.TreeManager;
import com.taobao.message.tree.core.TreeStretch;
import com.taobao.message.tree.task.DataPackage;
import com.taobao.message.tree.task.InitData;
import com.taobao.message.tree.util.BaseMutilUserObject;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

import app.media.ComponentMapper;

public class TreeReleaseTransformer extends BaseMutilUserObject implements ObservableTransformer<DataPackage<InitData>, Boolean> {

    private static final String TAG = "TreeInitTransformer";

    public TreeReleaseTransformer(String identifier){
        super(identifier);
    }

    @Override
    public ObservableSource<Boolean> apply(Observable<DataPackage<InitData>> upstream) {
        return upstream.map(
                new ComponentMapper<DataPackage<InitData>, Boolean>() {

                    @Override
                    public Boolean apply(DataPackage<InitData> dp) throws Exception {
                        long t = System.nanoTime();

                        final String treeId = dp.getData().getTreeId();
                        MessageLog.e(TAG, "TreeInit start. treeId: " + treeId);
                        TreeManager treeManager = ModuleManager.getInstance().get(TreeManager.class, TreeReleaseTransformer.this.getIdentifier());
                        Tree tree = treeManager.getTree(treeId);
                        // An unknown tree id is a no-op, so releasing the same id twice still
                        // emits true without an error.
                        if (tree != null) {
                            TreeStretch stretch = new TreeStretch();
                            // The stretch release runs while the tree is still registered with the
                            // manager, before releaseTree removes it.
                            stretch.release(tree, TreeReleaseTransformer.this.getIdentifier());
                            treeManager.releaseTree(treeId);
                        }
                        // The result does not report whether anything was released, so callers
                        // cannot tell a real release from a no-op.
                        return true;
                    }
                }
        );
    }

}
