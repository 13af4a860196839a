package tb;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Set;

/**
 * Routes between the app's links and its Flutter pages: a link the Flutter side registered as one
 * of its pages resolves to the Flutter container's link (CONTAINER_LINK) with the page's url and
 * the link's parameters (the link itself under "_f_origin_url"); a Flutter page's own navigation
 * goes to the app's route handler.
 */
public class UriRouter {

    public interface RouteHandler {
        void navigate(Context context, String targetUri, Bundle extras, int requestCode);
    }

    /** The link the Flutter container (ALiFlutterActivity) is declared for. */
    public static final String CONTAINER_LINK = "ihome://m.ihome.com/flutter";

    private static final UriRouter INSTANCE = new UriRouter();

    /** The Flutter pages by the link (scheme, host and path) that opens each. */
    private final HashMap<String, String> pages = new HashMap<>();
    private RouteHandler routeHandler;

    public static UriRouter getInstance() {
        return INSTANCE;
    }

    public void setRouteHandler(RouteHandler routeHandler) {
        this.routeHandler = routeHandler;
    }

    /** The Flutter side's page for a link. */
    public void registerPage(String link, String pageUrl) {
        pages.put(keyOf(Uri.parse(link)), pageUrl);
    }

    /** A Flutter page's navigation to another link; false without a handler. */
    public boolean navigate(Context context, String targetUri, Bundle extras, int requestCode) {
        if (routeHandler == null) {
            return false;
        }
        routeHandler.navigate(context, targetUri, extras, requestCode);
        return true;
    }

    /** The Flutter container's intent for a link of a Flutter page, else null. */
    public Intent resolveIntent(String link) {
        if (TextUtils.isEmpty(link)) {
            return null;
        }
        Uri uri = Uri.parse(link);
        String page = pages.get(keyOf(uri));
        if (page == null) {
            return null;
        }
        HashMap<String, Object> params = new HashMap<>();
        Set<String> names = uri.isHierarchical() ? uri.getQueryParameterNames() : null;
        if (names != null) {
            for (String name : names) {
                params.put(name, uri.getQueryParameter(name));
            }
        }
        params.put("_f_origin_url", link);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(CONTAINER_LINK));
        intent.putExtra("url", page);
        intent.putExtra("params", (Serializable) params);
        return intent;
    }

    private static String keyOf(Uri uri) {
        return uri.getScheme() + "://" + uri.getHost() + uri.getPath();
    }
}
