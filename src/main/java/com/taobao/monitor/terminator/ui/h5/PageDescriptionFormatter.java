package com.taobao.monitor.terminator.ui.h5;

import java.util.List;

/**
 * Writes a web page's description as text for the page report: the screen size, then one line per
 * element (type, tag, top, left, width, height, depth, text), fields split by a space, lines by a
 * newline, with no newline at the end. A page with no elements gives an empty text.
 */
public class PageDescriptionFormatter {
    private static final String SPLIT = " ";

    public String format(PageDescription description) {
        if (description == null) {
            return "";
        }
        List<PageDescription.UiElement> elements = description.getElements();
        if (elements == null || elements.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        PageDescription.ScreenSize size = description.getScreenSize();
        if (size != null) {
            builder.append("H5Screen").append(SPLIT).append(size.getWidth()).append(SPLIT).append(size.getHeight());
        }
        for (PageDescription.UiElement element : elements) {
            if (builder.length() > 0) {
                builder.append("\n");
            }
            builder.append(element.getType())
                    .append(SPLIT).append(element.getTagName())
                    .append(SPLIT).append(element.getTop())
                    .append(SPLIT).append(element.getLeft())
                    .append(SPLIT).append(element.getWidth())
                    .append(SPLIT).append(element.getHeight())
                    .append(SPLIT).append(element.getDepth())
                    .append(SPLIT).append(element.getText());
        }
        return builder.toString();
    }
}
