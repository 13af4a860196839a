/*
 * Parses the text produced by the injected page script into a PageDescription. parse() strips the
 * quotes around the script result, splits it at escaped line breaks, reads the first line with
 * ScreenParser and each further line with ElementParser. It then bundles the screen size, the
 * parsed elements and the view rectangle given at construction. parse() returns null whenever a
 * stage yields nothing: empty input, a single line, an unreadable screen line, or no readable
 * element line.
 */
package com.taobao.monitor.terminator.ui.h5;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;

public class DescriptionParser {

    public static transient volatile IpChange $ipChange;
    /**
     * Neither sub-parser keeps state, so one instance of each serves every line.
     */
    private final ScreenParser screenParser = new ScreenParser();
    private final ElementParser elementParser = new ElementParser();
    /**
     * Passed unchanged into the PageDescription, whose constructor throws IllegalArgumentException
     * if it is null.
     */
    private final ViewRect rect;

    public DescriptionParser(ViewRect rect) {
        this.rect = rect;
    }

    public PageDescription parse(String dom) {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (PageDescription) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Lcom/taobao/monitor/terminator/ui/h5/e;", new Object[]{this, dom});
        }

        if (TextUtils.isEmpty(dom)) {
            return null;
        }

        // The callback value arrives wrapped in double quotes, for example "ScreenInfo:360
        // 640\n...", and these are removed before splitting.
        if (dom.startsWith("\"") && dom.endsWith("\"")) {
            dom = dom.substring(1, dom.length() - 1);
        }

        // The JSON-encoded script result keeps line breaks as escaped \n sequences
        String[] lines = dom.split("\\\\n");
        // A lone screen line describes no elements, so it is rejected early.
        if (lines.length <= 1) {
            return null;
        }

        PageDescription.ScreenSize size = screenParser.parse(lines[0]);
        if (size == null) {
            return null;
        }

        List<PageDescription.UiElement> elements = new ArrayList<>();

        // A line that fails to parse is skipped rather than failing the page. The empty piece
        // after the final \n never reaches this loop, because String.split drops trailing empty
        // strings.
        for (int i = 1; i < lines.length; ++i) {
            PageDescription.UiElement element = elementParser.parse(lines[i]);
            if (element != null) {
                elements.add(element);
            }
        }

        if (elements.size() == 0) {
            return null;
        }

        return new PageDescription(size, elements, rect);
    }

    public static class ScreenParser {

        public static transient volatile IpChange $ipChange;

        private ScreenParser() {
        }

        public PageDescription.ScreenSize parse(String line) {

            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (PageDescription.ScreenSize) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Lcom/taobao/monitor/terminator/ui/h5/e$b;", new Object[]{this, line});
            }

            int[] rawSize = parseSize(line);
            // Width 0 means the line was missing or malformed, or had an unreadable width. A
            // readable width with a bad or missing height still gives a size: "ScreenInfo:360 x"
            // yields 360 by 0.
            if (rawSize[0] != 0) {
                return new PageDescription.ScreenSize(rawSize[0], rawSize[1]);
            }
            return null;
        }

        private int[] parseSize(String screenDescription) {

            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (int[]) ipChange.ipc$dispatch("b.(Ljava/lang/String;)[I", new Object[]{this, screenDescription});
            }

            // Starts as {0, 0}, which parse() treats as no size.
            int[] size = new int[2];
            if (TextUtils.isEmpty(screenDescription)) {
                return size;
            }

            if (!screenDescription.startsWith("ScreenInfo:")) {
                return size;
            }

            // For example, "ScreenInfo:360 640" becomes "360 640" and then the tokens 360 and 640.
            screenDescription = screenDescription.substring("ScreenInfo:".length());
            String[] nums = screenDescription.split(" ");

            // A line with only one number fails on the second index. The catch keeps the width
            // that was already read.
            try {
                size[0] = Integer.valueOf(nums[0]);
                size[1] = Integer.valueOf(nums[1]);
            } catch (Throwable ignored) {
            }

            return size;
        }
    }

    public static class ElementParser {

        public static transient volatile IpChange $ipChange;

        private ElementParser() {
        }

        public PageDescription.UiElement parse(final String element) {

            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (PageDescription.UiElement) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Lcom/taobao/monitor/terminator/ui/h5/e$a;", new Object[]{this, element});
            }

            if (TextUtils.isEmpty(element)) {
                return null;
            }

            // Fields follow the page script's layout: type, tag name, an unused field, top, left,
            // width, height, depth, then text. Eight fields are required, so the text may be
            // empty.
            String[] attributes = element.split(" ");
            if (attributes.length < 8) {
                return null;
            }

            // Any failure inside, such as a number format error, drops only this element by
            // returning null.
            try {
                String type = attributes[0];
                String tagName = attributes[1];
                // Coordinates are read as floats and truncated toward zero below, so 12.7 becomes
                // 12.
                float top = Float.valueOf(attributes[3]);
                float left = Float.valueOf(attributes[4]);
                float width = Float.valueOf(attributes[5]);
                float height = Float.valueOf(attributes[6]);
                // The page script always writes -1 here.
                int depth = Integer.valueOf(attributes[7]);
                StringBuilder builder = new StringBuilder();
                // Each word is rejoined with a space after it, so the text keeps a trailing space:
                // the tokens "Buy" and "now" give "Buy now ".
                for (int i = 8; i < attributes.length; i++) {

                    builder.append(attributes[i]).append(" ");
                }
                String text = builder.toString();

                PageDescription.UiElement ele = new PageDescription.UiElement();

                ele.setType(type);
                ele.setTagName(tagName);
                ele.setTop((int) top);
                ele.setLeft((int) left);
                ele.setWidth((int) width);
                ele.setHeight((int) height);
                ele.setDepth(depth);
                ele.setText(text);

                return ele;
            } catch (Throwable e) {
                return null;
            }
        }
    }
}
