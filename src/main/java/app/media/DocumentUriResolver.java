package app.media;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * The picture a document picker (ACTION_OPEN_DOCUMENT) handed back: its uri, with the read
 * permission the picker granted kept so that it can be read again later.
 */
public class DocumentUriResolver {

    public static Uri getUri(Context context, Intent data) {
        Uri uri = data.getData();
        if (uri != null && (data.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                context.getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } catch (SecurityException e) {
                // not a persistable grant: the uri is read once, as given
            }
        }
        return uri;
    }
}
