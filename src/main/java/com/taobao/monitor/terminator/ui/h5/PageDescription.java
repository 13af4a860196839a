/*
 * Holds one parsed snapshot of a web page: the screen size reported by the page, the visible
 * elements found in it, and the window rectangle of the view that showed it. The outer object
 * refuses null parts and keeps them in final fields. Each UiElement is a mutable record that
 * DescriptionParser fills field by field through its setters. Every accessor first checks the
 * patch hook and otherwise returns or stores the plain field.
 */
package com.taobao.monitor.terminator.ui.h5;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

public class PageDescription {

    /**
     * When this hook is non-null, the accessors delegate to it instead of using the fields.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Taken from window.screen in the page script, not from the view's own size.
     */
    private final ScreenSize screenSize;
    /**
     * Holds only elements that parsed. DescriptionParser returns null instead of building a
     * description with an empty list.
     */
    private final List<UiElement> elements;
    /**
     * Records where the view sat in its window when H5AnalyzerBase.analyze() ran.
     */
    private final ViewRect viewRect;

    public PageDescription(ScreenSize size, List<UiElement> elements, ViewRect viewRect) {
        // All three parts are required, so a partial description cannot be built.
        if (size == null || elements == null || viewRect == null) {
            throw new IllegalArgumentException();
        }
        this.screenSize = size;
        // The list is stored as given, so later changes by the caller show through getElements().
        this.elements = elements;
        this.viewRect = viewRect;
    }

    public ScreenSize getScreenSize() {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ScreenSize) ipChange.ipc$dispatch("a.()Lcom/taobao/monitor/terminator/ui/h5/e$b;", new Object[]{this});
        }

        return screenSize;
    }

    public List<UiElement> getElements() {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("b.()Ljava/util/List;", new Object[]{this});
        }

        // Returns the stored list itself.
        return elements;
    }

    public ViewRect getViewRect() {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ViewRect) ipChange.ipc$dispatch("c.()Lcom/taobao/monitor/terminator/ui/h5/h;", new Object[]{this});
        }

        return viewRect;
    }

    /**
     * Pair of ints that cannot change after construction.
     */
    @SuppressWarnings("unused")
    public static class ScreenSize {

        public static transient volatile IpChange $ipChange;
        /**
         * Width and height come from the ScreenInfo line. Height may be 0 when only the width
         * could be read.
         */
        private final int width;
        private final int height;

        public ScreenSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {

            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return ((Number) ipChange.ipc$dispatch("a.()I", new Object[]{this})).intValue();
            }

            return this.width;
        }

        public int getHeight() {

            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return ((Number) ipChange.ipc$dispatch("b.()I", new Object[]{this})).intValue();
            }

            return this.height;
        }
    }

    /**
     * A fresh element has null strings and zero numbers until its setters run.
     */
    @SuppressWarnings({"unused", "WeakerAccess"})
    public static class UiElement {

        public static transient volatile IpChange $ipChange;
        // IMG for images and background images, otherwise the DOM node name, as emitted by the
        // page script.
        private String type;
        // The element's tagName as the script reported it.
        private String tagName;
        // The script sums offsetTop up the offsetParent chain, and the parser truncates the result
        // to an int. An element 20 below a parent that is itself 100 from the top gets 120.
        private int top;
        // Computed the same way as top, from offsetLeft.
        private int left;
        // offsetWidth and offsetHeight from the page, truncated. The script leaves out elements
        // whose area is zero.
        private int width;
        private int height;
        // The page script always writes -1, so 0 here means the setter was never called.
        private int depth;
        // Holds the image source, the background image value or the inner text. It is rebuilt from
        // the remaining tokens and ends with a space.
        private String text;

        public String getType() {

            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this});
            }

            return type;
        }

        // The setters store values as given, without checks. DescriptionParser passes ints that
        // are already truncated.
        public void setType(String type) {

            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, type});
                return;
            }

            this.type = type;
        }

        public String getTagName() {

            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("b.()Ljava/lang/String;", new Object[]{this});
            }

            return tagName;
        }

        public void setTagName(String tagName) {

            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, tagName});
                return;
            }

            this.tagName = tagName;
        }

        public int getTop() {

            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return ((Number) ipChange.ipc$dispatch("c.()I", new Object[]{this})).intValue();
            }

            return top;
        }

        public void setTop(int top) {

            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("a.(I)V", new Object[]{this, Integer.valueOf(top)});
                return;
            }

            this.top = top;
        }

        public int getWidth() {

            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return ((Number) ipChange.ipc$dispatch("d.()I", new Object[]{this})).intValue();
            }

            return width;
        }

        public void setWidth(int width) {

            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("b.(I)V", new Object[]{this, Integer.valueOf(width)});
                return;
            }

            this.width = width;
        }

        public int getHeight() {

            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return ((Number) ipChange.ipc$dispatch("e.()I", new Object[]{this})).intValue();
            }

            return height;
        }

        public void setHeight(int height) {

            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("c.(I)V", new Object[]{this, Integer.valueOf(height)});
                return;
            }

            this.height = height;
        }

        public int getLeft() {

            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return ((Number) ipChange.ipc$dispatch("f.()I", new Object[]{this})).intValue();
            }

            return left;
        }

        public void setLeft(int left) {

            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("d.(I)V", new Object[]{this, Integer.valueOf(left)});
                return;
            }

            this.left = left;
        }

        public int getDepth() {

            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return ((Number) ipChange.ipc$dispatch("g.()I", new Object[]{this})).intValue();
            }

            return depth;
        }

        public void setDepth(int depth) {

            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("e.(I)V", new Object[]{this, Integer.valueOf(depth)});
                return;
            }

            this.depth = depth;
        }

        public String getText() {

            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("h.()Ljava/lang/String;", new Object[]{this});
            }

            return text;
        }

        public void setText(String text) {

            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("c.(Ljava/lang/String;)V", new Object[]{this, text});
                return;
            }

            this.text = text;
        }
    }
}
