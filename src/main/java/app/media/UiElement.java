/*
 * Base for captured elements: holds one UiElementInfo snapshot and turns it into a space-separated
 * line. Subclasses supply the type tag and the content. UiElementBuilder collects the fields,
 * which UiElementInfo copies and stamps with the build time.
 */
package app.media;

public abstract class UiElement implements Element2 {

    private final UiElementInfo data;

    public UiElement(UiElementInfo data) {
        this.data = data;
    }

    @Override
    public String describe() {
        StringBuilder builder = new StringBuilder();
        // The line layout is tag, info type, geometry, then content. A null content is appended as
        // the text null.
        builder.append(getType())
                .append(ELEMENT_SPLIT)
                .append(data.type)
                .append(ELEMENT_SPLIT)
                .append(describeGeometry())
                .append(ELEMENT_SPLIT)
                .append(getContent());
        return builder.toString();
    }

    public String describeGeometry() {
        StringBuilder builder = new StringBuilder();
        // Note that y comes before x. A view at x 10, y 200, sized 300 by 50, with color
        // 0xFFFFFFFF gives "<time> 200 10 300 50 -1", because color is appended as a signed int.
        builder.append(data.timestamp)
                .append(ELEMENT_SPLIT)
                .append(data.y)
                .append(ELEMENT_SPLIT)
                .append(data.x)
                .append(ELEMENT_SPLIT)
                .append(data.width)
                .append(ELEMENT_SPLIT)
                .append(data.height)
                .append(ELEMENT_SPLIT)
                .append(data.color);
        return builder.toString();
    }

    public static class UiElementInfo {

        private final long timestamp;
        private int y;
        private int x;
        private int width;
        private int height;
        private int color;
        private String type;

        /**
         * Copies the builder's current values, so later setter calls do not change an info already
         * built. Unset ints stay 0 and type stays null.
         */
        public UiElementInfo(UiElementBuilder builder) {
            this.type = builder.type;
            this.y = builder.y;
            this.x = builder.x;
            this.width = builder.width;
            this.height = builder.height;
            this.color = builder.color;
            // The time the info is built.
            this.timestamp = System.currentTimeMillis();
        }
    }

    public static class UiElementBuilder {

        private int y, x, width, height, color;
        private String type;

        public void setY(int y) {
            this.y = y;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setX(int x) {
            this.x = x;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public void setType(String type) {
            this.type = type;
        }

        public UiElementInfo build() {
            return new UiElementInfo(this);
        }
    }

}
