/*
 * Turns resource directories into content objects. loadMaterial picks a filter format by which
 * config file exists. loadStickerDocument parses sticker.json into a StickerRes1, sorts its
 * sub-resources by tier and fills each one's image and sprite-sheet file lists from its declared
 * entries. listStickerImages only returns useful data for documents built this way, because it
 * reads the imagePathList values that loadStickerDocument fills in.
 */
package com.taobao.tixel.api.content;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.taobao.taopai.business.beautyfilter.FilterObject;
import com.taobao.taopai.business.beautysticker.json.SpriteSheet1;
import com.taobao.taopai.business.beautysticker.json.StickerRes1;
import com.taobao.taopai.business.beautysticker.json.StickerSubRes1;
import com.taobao.taopai.stage.content.FaceRigUtils;
import com.taobao.tixel.io.FileUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Loads filter, material and sticker content from resource directories.
 */

public class ContentLoader {
    @Nullable
    public static Material loadMaterial(File resDir) throws Exception{
        File configFile = new File(resDir, "config.json");
        // config.json takes precedence, so if both files exist, project.json is never read.
        if (configFile.exists()) {
            FilterObject resFilterObject = JSON.parseObject(FileUtils2.readFileString(configFile), FilterObject.class);
            return resFilterObject;
        } else {
            File configFileMai = new File(resDir,MaiMaterial.JSON_FILE_NAME_MAI);
            if (configFileMai.exists()){
                MaiMaterial resFilterObject = JSON.parseObject(FileUtils2.readFileString(configFileMai), MaiMaterial.class);
                return resFilterObject;
            }
        }
        // Returns null when neither config.json nor project.json is present.
        return null;
    }

    /**
     * lists images in a sticker
     *
     * @return list of image files, or null if the document is not a sticker resource
     */
    @Nullable
    public static List<File> listStickerImages(@Nullable StickerDocument1 document) {
        // A null document also fails instanceof, so null input returns null.
        if (!(document instanceof StickerRes1)) {
            return null;
        }

        final StickerRes1 sticker = (StickerRes1) document;
        if (sticker.res == null) {
            return null;
        }

        final ArrayList<File> image = new ArrayList<>();

        for (final StickerSubRes1 subres : sticker.res) {
            // Sub-resources without images are skipped, so the result can be an empty list rather
            // than null.
            if ((subres.imagePathList == null)
                    || (subres.imagePathList.length <= 0)) {
                continue;
            }

            for (final File file : subres.imagePathList) {
                image.add(file);
            }
        }

        return image;
    }

    @NonNull
    public static StickerDocument1 loadStickerDocument(File resDir) throws Exception {
        final StickerRes1 resFilterObject = JSON.parseObject(FileUtils2.readFileString(new File(resDir, "sticker.json")), StickerRes1.class);
        resFilterObject.dir = resDir; // 资源路径
        // Sorts the array in place in ascending tier order, so the loop below and later consumers
        // see lower tiers first.
        sortByTier(resFilterObject.res);
        // 遍历高低模块
        for (StickerSubRes1 subres : resFilterObject.res) {
            // 生成高低模块的sticker
            // 确定 imagePathList
            {
                final ArrayList<File> files = new ArrayList<>();

                // Paths are resolved relative to resDir, and entries that are not image files are
                // ignored.
                for (String path : subres.dataList) {
                    if (FaceRigUtils.isImageFile(path)) {
                        files.add(new File(resDir, path));
                    }
                }

                subres.imagePathList = files.toArray(new File[0]);
            }
            // 确定 spritesheet 信息
            {
                final ArrayList<File> files = new ArrayList<>();
                final ArrayList<SpriteSheet1> sprites = new ArrayList<>();

                for (String path : subres.indexList) {
                    if (FaceRigUtils.isJsonFile(path)) {
                        final File file = new File(resDir, path);
                        files.add(file);

                        // Each JSON entry is read and parsed at load time; a parse failure
                        // propagates as an exception from this method. Each sheet and its file are
                        // appended together, so spriteSheetList and spriteSheetPathList stay
                        // index-aligned.
                        final SpriteSheet1 sprite = JSON.parseObject(FileUtils2.readFileString(file), SpriteSheet1.class);
                        sprites.add(sprite);
                    }
                }

                subres.spriteSheetList = sprites.toArray(new SpriteSheet1[0]);
                subres.spriteSheetPathList = files.toArray(new File[0]);
            }
        }
        return resFilterObject;
    }

    private static void sortByTier(StickerSubRes1[] subres) {
        Arrays.sort(subres, TierComparator.INSTANCE);
    }

    private static int tierDifference(final StickerSubRes1 lhs, final StickerSubRes1 rhs) {
        // Subtraction gives the sign used for ordering: for tiers 1 and 3 the result is -2, so lhs
        // sorts first.
        return lhs.tier - rhs.tier;
    }


    /**
     * Public entry point used by TierComparator to share this ordering.
     */
    public static int compareStickerTiers(StickerSubRes1 lhs, StickerSubRes1 rhs) {
        return tierDifference(lhs, rhs);
    }


}
