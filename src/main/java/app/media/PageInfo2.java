/*
 * Payload for one page node: the workflow page name, its page URL id and a title, compared by name
 * only.
 */
package app.media;

public class PageInfo2 {
    public String name = "";  //对应Vertex.name
    public String pageId = ""; //Url
    public String title = "";

    @Override
    public boolean equals(Object obj) {
        // Equality looks only at name, so two null names count as equal and pageId and title are
        // ignored.
        if (obj == null) {
            return false;
        }
        if (obj instanceof PageInfo2) {
            if (((PageInfo2) obj).name != null) {
                return ((PageInfo2) obj).name.equals(name);
            } else if (name != null) {
                return name.equals(((PageInfo2) obj).name);
            } else {
                return true;
            }
        }
        return false;
    }
}
