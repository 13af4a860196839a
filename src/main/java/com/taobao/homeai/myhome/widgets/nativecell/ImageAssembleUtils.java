/*
 * Splits a post's list of pictures into consecutive display rows. Each row is an AssembleItem
 * holding one to three pictures, a layout type, a ratio string and a height scale. assemble walks
 * the list and calls buildGroup at the current index. buildGroup picks the row shape from which
 * pictures are taller than wide, and returns the row together with the index of the next unused
 * picture. Multi-picture rows get their widths from solveRatio, which splits a 500-unit row so
 * both columns end at the same height; single-picture rows get their height scale from clampRatio.
 */
package com.taobao.homeai.myhome.widgets.nativecell;

import android.util.Pair;

import com.alibaba.fastjson.JSONArray;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.myhome.datatype.PostInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

public class ImageAssembleUtils {
    /**
     * Equal to the 500 row width that solveRatio and the heightScale divisions below use as
     * literals.
     */
    public static final int MY_HOME_TIE_ZI_ICON_WIDTH = 500;

    public static transient volatile IpChange $ipChange;
    /**
     * Layout types: one picture, or two side by side, in a single line; a tall first picture with
     * two others forming a column of matching height; or two pictures in a column beside a tall
     * third one.
     */
    public static final int TYPE_ONELINE = 1;
    public static final int TYPE_ONE_TWO = 2;
    public static final int TYPE_TWO_ONE = 3;

    /**
     * SOURCE retention means the compiler discards this annotation, so it is never seen at run
     * time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LAYOUT_TYPE {
    }

    public static class AssembleItem {

        public static transient volatile IpChange $ipChange;
        /**
         * "1" for a single picture; otherwise the two solved widths joined by ":", such as
         * 250.0:250.0.
         */
        public String layoutRatio;
        /**
         * Row height divided by the 500-unit row width. For a single picture it is the clamped
         * height/width instead, or 1.0 when the picture is taller than wide.
         */
        public double heightScale;
        public int layoutType;
        public ArrayList<PostInfo.Pic> pics = new ArrayList<>();
    }

    public static ArrayList<AssembleItem> assemble(ArrayList<PostInfo.Pic> pics) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ArrayList) ipChange.ipc$dispatch("a.(Ljava/util/ArrayList;)Ljava/util/ArrayList;", new Object[]{pics});
        } else if (pics.isEmpty()) {
            return new ArrayList<>();
        } else {
            ArrayList<AssembleItem> result = new ArrayList<>();
            int size = pics.size();
            int i = 0;
            while (i < size) {
                // buildGroup returns an index 1 to 3 past i, so the loop always advances and ends
                // once every picture is in exactly one row.
                Pair<AssembleItem, Integer> group = buildGroup(pics, i);
                result.add(group.first);
                i = group.second.intValue();
            }
            return result;
        }
    }

    private static Pair<AssembleItem, Integer> buildGroup(ArrayList<PostInfo.Pic> pics, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Pair) ipChange.ipc$dispatch("a.(Ljava/util/ArrayList;I)Landroid/util/Pair;", new Object[]{pics, new Integer(i)});
        }
        int size = pics.size();
        AssembleItem assembleItem = new AssembleItem();
        PostInfo.Pic pic = pics.get(i);
        int height = pic.height;
        int width = pic.width;
        // The last remaining picture always gets a row of its own.
        if (i + 1 == size) {
            assembleItem.layoutType = TYPE_ONELINE;
            assembleItem.layoutRatio = "1";
            if (height > width) {
                assembleItem.heightScale = 1.0d;
            } else {
                assembleItem.heightScale = clampRatio(((double) height) / ((double) width));
            }
            assembleItem.pics.add(pic);
            return Pair.create(assembleItem, Integer.valueOf(i + 1));
        }
        PostInfo.Pic pic2 = pics.get(i + 1);
        int height2 = pic2.height;
        int width2 = pic2.width;
        // Only at the start of the list, and only when the first two pictures are both strictly
        // wider than tall, does the first picture stand alone; the second then starts the next
        // row.
        if (size >= 2 && height < width && height2 < width2 && i == 0) {
            assembleItem.layoutType = TYPE_ONELINE;
            assembleItem.layoutRatio = "1";
            if (height > width) {
                assembleItem.heightScale = 1.0d;
            } else {
                assembleItem.heightScale = clampRatio(((double) height) / ((double) width));
            }
            assembleItem.pics.add(pic);
            return Pair.create(assembleItem, Integer.valueOf(i + 1));
        } else if (size - i >= 3) {
            PostInfo.Pic pic3 = pics.get(i + 2);
            int height3 = pic3.height;
            int width3 = pic3.width;
            // A taller-than-wide picture followed by two that are not taller than wide forms a
            // TYPE_ONE_TWO row. solveRatio treats the two as a stacked column shaped like pic2
            // (doubled) and returns pic's width first. For 200 wide by 400 high followed by 200 by
            // 100, the widths are 166.67 and 333.33, both sides are 333.33 high, and heightScale
            // is 166.67*2/500, about 0.67.
            if (height > width && height2 <= width2 && height3 <= width3) {
                assembleItem.layoutType = TYPE_ONE_TWO;
                Pair<Double, Double> solveRatio = solveRatio((double) height, (double) width, (double) height2, (double) width2, true, false);
                assembleItem.layoutRatio = solveRatio.first + ":" + solveRatio.second;
                assembleItem.heightScale = (solveRatio.first.doubleValue() * ((double) height)) / ((double) width) / 500.0d;
                new JSONArray();
                assembleItem.pics.add(pic);
                assembleItem.pics.add(pic2);
                assembleItem.pics.add(pic3);
                return Pair.create(assembleItem, Integer.valueOf(i + 3));
            } else if (height <= width && height2 <= width2 && height3 > width3) {
                assembleItem.layoutType = TYPE_TWO_ONE;
                // For TYPE_TWO_ONE the third picture is the single column and swap puts the
                // stacked column's width first. heightScale therefore uses that width times pic's
                // height/width, doubled for the two stacked pictures.
                Pair<Double, Double> solveRatio2 = solveRatio((double) height3, (double) width3, (double) height, (double) width, true, true);
                assembleItem.layoutRatio = solveRatio2.first + ":" + solveRatio2.second;
                assembleItem.heightScale = ((solveRatio2.first.doubleValue() * ((double) height)) * 2.0d) / ((double) width) / 500.0d;
                assembleItem.pics.add(pic);
                assembleItem.pics.add(pic2);
                assembleItem.pics.add(pic3);
                return Pair.create(assembleItem, Integer.valueOf(i + 3));
            } else if (i + 3 == size) {
                assembleItem.layoutType = TYPE_ONELINE;
                assembleItem.layoutRatio = "1";
                if (height > width) {
                    assembleItem.heightScale = 1.0d;
                } else {
                    assembleItem.heightScale = clampRatio(((double) height) / ((double) width));
                }
                assembleItem.pics.add(pic);
                return Pair.create(assembleItem, Integer.valueOf(i + 1));
            } else {
                // Otherwise the first two pictures share a row and the third is left for the next
                // call.
                assembleItem.layoutType = TYPE_ONELINE;
                Pair<Double, Double> solveRatio3 = solveRatio((double) height, (double) width, (double) height2, (double) width2, false, false);
                assembleItem.layoutRatio = solveRatio3.first + ":" + solveRatio3.second;
                assembleItem.heightScale = (solveRatio3.first.doubleValue() * ((double) height)) / ((double) width) / 500.0d;
                assembleItem.pics.add(pic);
                assembleItem.pics.add(pic2);
                return Pair.create(assembleItem, Integer.valueOf(i + 2));
            }
        } else {
            // Exactly two pictures remain here, so both share one row.
            assembleItem.layoutType = TYPE_ONELINE;
            Pair<Double, Double> solveRatio4 = solveRatio((double) height, (double) width, (double) height2, (double) width2, false, false);
            assembleItem.layoutRatio = solveRatio4.first + ":" + solveRatio4.second;
            assembleItem.heightScale = (solveRatio4.first.doubleValue() * ((double) height)) / ((double) width) / 500.0d;
            assembleItem.pics.add(pic);
            assembleItem.pics.add(pic2);
            return Pair.create(assembleItem, Integer.valueOf(i + 2));
        }
    }

    private static Pair<Double, Double> solveRatio(double height, double width, double otherHeight, double otherWidth, boolean doubled, boolean swap) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Pair) ipChange.ipc$dispatch("a.(DDDDZZ)Landroid/util/Pair;", new Object[]{new Double(height), new Double(width), new Double(otherHeight), new Double(otherWidth), new Boolean(doubled), new Boolean(swap)});
        }
        // With k = 2 when doubled and 1 otherwise, and s = otherHeight/otherWidth, the results
        // satisfy x + y = 500 and y*ratio = k*s*x. So y is the width of the picture given by
        // height and width, and x is the width of the other column. Two 1:1 pictures without
        // doubling give 250 and 250.
        double ratio = height / width;
        double slope = -(doubled ? 2 : 1) * otherHeight / otherWidth;
        double scaled = ratio / 1.0d;
        // solve the two widths so that both columns end at the same height within 500
        double x = (0.0d - scaled * 500.0d) / (slope - 1.0d * scaled);
        double y = (0.0d - slope * x) / ratio;
        // Without swap, the picture's own width y comes first; with swap, the other column's width
        // x comes first.
        return swap ? Pair.create(Double.valueOf(x), Double.valueOf(y)) : Pair.create(Double.valueOf(y), Double.valueOf(x));
    }

    private static double clampRatio(double ratio) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("a.(D)D", new Object[]{new Double(ratio)})).doubleValue();
        } else if (ratio > 1.6666666666666667d) {
            return 1.6666666666666667d;
        } else {
            return ratio < 0.6d ? 0.6d : ratio;
        }
    }
}
