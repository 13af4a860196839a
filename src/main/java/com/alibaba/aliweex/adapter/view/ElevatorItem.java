/*
 * Holds one tab's label together with the selection, expansion, index and pixel-width state that
 * ElevatorView writes while it lays out and selects tabs.
 */
package com.alibaba.aliweex.adapter.view;

public class ElevatorItem {
    private String text;
    private boolean selected;
    private int position;
    private boolean expanded;
  /**
   * Pixel width. It starts as the label's measured width, and ElevatorView may widen it so tabs
   * share spare screen space.
   */
  private  int width;
    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public ElevatorItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
