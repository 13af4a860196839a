/*
 * Keys a call as module.method, as for navigator push; handle leaves the request unchanged.
 */
package app.media;

public class NavigatorResolver implements Serializer<WeexRequest> {
    @Override
    public String getKey(WeexRequest request) {
        return request.module + "." + request.method;
    }

    @Override
    public void handle(WeexRequest request) {

    }
}
