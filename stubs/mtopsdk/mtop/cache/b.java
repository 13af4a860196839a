// Stand-in for the mtop SDK's cache key builder mtopsdk.mtop.cache.b: the key of an API's cached answer.
package mtopsdk.mtop.cache;

public class b {

    public b(Object config) {
    }

    /** The cache key of an API given as its lower-cased "name" + "version". */
    public String a(String apiKey) {
        return apiKey;
    }
}
