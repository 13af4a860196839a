/*
 * Loads shader source text from the app assets under taopai/stage/shader/, with the subpath
 * appended as is. Read failures propagate as IOException.
 */
package com.taobao.taopai.opengl;

import android.content.res.AssetManager;

import java.io.IOException;

import app.media.AssetReader;

public
class ShaderLoader {
    private final AssetManager assets;

    public
    ShaderLoader(AssetManager pm) {
        assets = pm;
    }

    public
    String readShader(String subpath) throws IOException
    {
        return AssetReader.readText(assets, "taopai/stage/shader/" + subpath);
    }
}
