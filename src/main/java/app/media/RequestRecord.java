/*
 * Stores request attributes under fixed string keys in the inherited params map, so calling a
 * setter again replaces that key's earlier value.
 */
package app.media;

public class RequestRecord extends ParamsBase {

    @Override
    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setMethod(String m) {
        this.params.put("method", m);
    }

    public void setBody(byte[] body) {
        this.params.put("body", body);
    }

    public void setFriendlyName(String name) {
        this.params.put("friendlyName", name);
    }
}
