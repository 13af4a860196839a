package com.taobao.taopai.business.project;

import android.content.res.AssetManager;

import com.alibaba.fastjson.JSON;
import com.taobao.taopai.business.template.TemplateAnimation;
import com.taobao.taopai.business.template.animation.AnimationTemplate;

import app.media.AssetReader;

/**
 * Loads a template's animations by id from the app's assets ("taopai/template/<id>.json").
 */
public class AssetTemplateLoader {

    private final AssetManager assets;

    public AssetTemplateLoader(AssetManager assets) {
        this.assets = assets;
    }

    public TemplateAnimation loadTemplate(String id) throws Exception {
        String entry = "taopai/template/" + id + ".json";
        AnimationTemplate template = JSON.parseObject(AssetReader.readText(assets, entry), AnimationTemplate.class);
        return new TemplateAnimation(entry, template);
    }
}
