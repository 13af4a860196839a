/*
 * Creates a network instance of type T from a model file.
 */
package app.core;

import com.taobao.android.alinnkit.net.AliNNKitBaseNet;

import java.io.File;

public interface AliNNKitNetFactory<T extends AliNNKitBaseNet> {
    T newAliNNKitNet(File modelFilePath);
}
