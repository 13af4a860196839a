// Stand-in for the puzzle library's (alipuzzle) template parser: reads a template's "size" ("w,h") and its "photos" frames ("x,y,w,h").
package com.taobao.ugcvision.alipuzzle.layout;

import android.content.Context;
import android.graphics.RectF;

import com.taobao.ugcvision.alipuzzle.PuzzleView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class LayoutParser {

    public static ILayout parseLayout(Context context, JSONObject template, PuzzleView.Config config,
                                      int realWidth, int realHeight, String localPath) {
        int[] size = numbers(template.optString("size"), 2);
        List<float[]> frames = new ArrayList<>();
        JSONArray photos = template.optJSONArray("photos");
        for (int i = 0; photos != null && i < photos.length(); i++) {
            JSONObject photo = photos.optJSONObject(i);
            if (photo != null) {
                int[] frame = numbers(photo.optString("frame"), 4);
                frames.add(new float[]{frame[0], frame[1], frame[2], frame[3]});
            }
        }
        ParsedLayout layout = new ParsedLayout(size[0], size[1], frames, localPath);
        layout.setRealWidth(realWidth);
        layout.setRealHeight(realHeight);
        return layout;
    }

    private static int[] numbers(String text, int count) {
        int[] values = new int[count];
        String[] parts = text == null ? new String[0] : text.split(",");
        for (int i = 0; i < count && i < parts.length; i++) {
            try {
                values[i] = Integer.parseInt(parts[i].trim());
            } catch (NumberFormatException e) {
                values[i] = 0;
            }
        }
        return values;
    }

    static final class ParsedLayout implements ILayout {
        private final int width;
        private final int height;
        private final List<float[]> frames;
        private final String localPath;
        private int realWidth;
        private int realHeight;

        ParsedLayout(int width, int height, List<float[]> frames, String localPath) {
            this.width = width;
            this.height = height;
            this.frames = frames;
            this.localPath = localPath;
        }

        @Override
        public int width() {
            return width;
        }

        @Override
        public int height() {
            return height;
        }

        @Override
        public void setRealWidth(int width) {
            realWidth = width;
        }

        @Override
        public void setRealHeight(int height) {
            realHeight = height;
        }

        @Override
        public int getAreaCount() {
            return frames.size();
        }

        @Override
        public RectF getArea(int index) {
            float[] f = frames.get(index);
            float sx = width > 0 ? realWidth / (float) width : 0;
            float sy = height > 0 ? realHeight / (float) height : 0;
            return new RectF(f[0] * sx, f[1] * sy, (f[0] + f[2]) * sx, (f[1] + f[3]) * sy);
        }

        @Override
        public String getLocalPath() {
            return localPath;
        }
    }
}
