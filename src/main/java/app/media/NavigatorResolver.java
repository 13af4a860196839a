package app.media;

public class NavigatorResolver implements Serializer<WeexRequest> {
    @Override
    public String resolveApi(WeexRequest request) {
        return request.module + "." + request.method;
    }

    @Override
    public void afterCall(WeexRequest request) {

    }
}
