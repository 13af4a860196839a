/*
 * Resolves a filter's lookup-table path from a content directory and keeps it with a weight and
 * the material format. setContentDir loads the directory as a Material and records its format. It
 * then sets the path to the directory itself for format 2, or to the named table file inside it
 * for format 1. isEmpty reports whether any path has been set.
 */
package com.taobao.tixel.dom.nle.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONType;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.taobao.taopai.business.beautyfilter.FilterObject;
import com.taobao.tixel.api.content.ContentLoader;
import com.taobao.tixel.api.content.Material;
import com.taobao.tixel.dom.v1.FilterTrack;

import java.io.File;

import app.media.LogFacade;

@JSONType(serialzeFeatures = {SerializerFeature.WriteClassName}, typeName = DefaultFilterTrack.TYPE_NAME)
public class DefaultFilterTrack extends AbstractTrack implements FilterTrack {
    private final static String TAG = "FilterTrack";
    public final static String TYPE_NAME = "filter";
    private String colorPalettePath;
    // Weight starts at 1 until setWeight runs.
    private float weight = 1f;
    private int mMaterialFormat = 0;

    @Override
    public void setColorPalettePath(String colorPalette) {
        colorPalettePath = colorPalette;
    }

    @Override
    public String getColorPalettePath() {
        return colorPalettePath;
    }

    @Override
    public void setWeight(float weight) {
        this.weight = weight;
    }

    @Override
    public void setContentDir(File contentDir) {
        try {

            Material material = ContentLoader.loadMaterial(contentDir);
            // When the directory does not load as a material, its own path is still kept as the
            // palette path and the format is left unchanged.
            if (material == null ) {
                setColorPalettePath(contentDir == null ? null :contentDir.getAbsolutePath());
                LogFacade.error(TAG, "parse Filter fail");
                return;
            }

            // The format is stored before the switch, so an unknown format is recorded even though
            // the path is then left as it was.
            mMaterialFormat = material.getMaterialFormat();
            // 1: zip package with a lookup table, 2: mai file
            switch (material.getMaterialFormat()) {
                case 2:
                    setMaiFormatFilePath(contentDir);
                    break;
                case 1:
                    // A format-1 material is cast to FilterObject; any exception here is caught
                    // below, which clears the path.
                    setZipFormatFilePath(contentDir, ((FilterObject) material));
                    break;
                default:
                    break;
            }

        } catch (Exception e) {
            LogFacade.error(TAG, "invalid filter dir ", e);
            setColorPalettePath(null);
        }
    }

    private void setMaiFormatFilePath(final File contentDir) {
        //直接表示filter文件
        if (null != contentDir) {
            setColorPalettePath(contentDir.getAbsolutePath());
        }
    }

    private void setZipFormatFilePath(final File contentDir, FilterObject filterObject) {
        final String name = filterObject.table;
        final File fileToProcess = new File(contentDir, name);
        setColorPalettePath(fileToProcess.getAbsolutePath());
    }

    @Override
    public float getWeight() {
        return weight;
    }

    public boolean isEmpty() {
        return TextUtils.isEmpty(colorPalettePath);
    }

    @Override
    public int getMaterialFormat() {
        return mMaterialFormat;
    }

}
