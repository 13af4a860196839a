// Stand-in for the web container's camera plugin (android.taobao.windvane.jsbridge.api.WVCamera): takes the class that uploads the photos a page takes; no camera or upload runs here.
package android.taobao.windvane.jsbridge.api;

public class WVCamera {
    private static Class<?> uploadService;

    public static void registerUploadService(Class<?> service) {
        uploadService = service;
    }
}
