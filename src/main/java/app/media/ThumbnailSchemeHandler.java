/*
 * Answers requests for URIs in its own scheme with thumbnail bytes from MediaStore. The build
 * methods encode media type, id and kind into a URI, isSupported matches on the scheme alone, and
 * handleScheme decodes the URI in loadBytes and wraps the bytes in a SchemeResponse. loadBytes
 * prefers a stored thumbnail file found through queryThumbnailId, and otherwise uses a Bitmap from
 * loadThumbnail, which it either resolves to a stored file or compresses to JPEG.
 */
package app.media;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.Nullable;

import com.taobao.taopai.business.util.StreamUtils;

import app.core.SchemeHandler;
import app.core.SchemeResponse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class ThumbnailSchemeHandler implements SchemeHandler {
    public static final String SCHEME = "taopai-thumb";

    private final Context context;

    public ThumbnailSchemeHandler(Context context) {
        this.context = context;
    }

    /**
     * For example, imageId 42 with kind 1 gives path segments "2" and "42" and the query kind=1,
     * which loadBytes reads back as type 2 and id 42.
     */
    public static Uri buildImageUri(long imageId, int kind) {
        return new Uri.Builder()
                .scheme(SCHEME)
                .appendPath("2")
                .appendPath(Long.toString(imageId))
                .appendQueryParameter("kind", Integer.toString(kind))
                .build();
    }

    public static Uri buildVideoUri(long videoId, int kind) {
        return new Uri.Builder()
                .scheme(SCHEME)
                .appendPath("1")
                .appendPath(Long.toString(videoId))
                .appendQueryParameter("kind", Integer.toString(kind))
                .build();

    }

    /**
     * A string that Uri.parse rejects, or one without a scheme, yields false.
     */
    @Override
    public boolean isSupported(String requestUri) {
        final String scheme;
        try {
            scheme = Uri.parse(requestUri).getScheme();
        } catch (final Exception ignored) {
            return false;
        }
        return SCHEME.equals(scheme);
    }

    /**
     * Non-IO failures from loadBytes, such as a missing path segment or a non-numeric id, are
     * wrapped in IOException so callers see only that type.
     */
    @Override
    public SchemeResponse handleScheme(String requestUri) throws IOException {
        final byte[] data;
        try {
            data = loadBytes(requestUri);
        } catch (IOException e) {
            throw e;
        } catch (final Exception e) {
            throw new IOException(e);
        }
        return new SchemeResponse(new ByteArrayInputStream(data), data.length);
    }

    /**
     * Only the row id is read from either thumbnail table; the _ID column name is shared, so the
     * video constant serves images too.
     */
    private static final String[] ID_PROJECTION = {
            MediaStore.Video.VideoColumns._ID
    };

    // Path layout: /<media type: 1 = video, 2 = image>/<media id>?kind=<thumbnail kind>
    private byte[] loadBytes(String requestUri) throws Exception {
        final Uri uri = Uri.parse(requestUri);
        final List<String> groups = uri.getPathSegments();
        // Segment 1 is the id and segment 0 the type; a missing segment or a non-numeric value
        // throws here.
        final long id = Long.parseLong(groups.get(1));
        final int type = Integer.parseInt(groups.get(0));

        final Uri contentUri;
        final String idColumn;
        switch (type) {
            case 2:
                contentUri = MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI;
                idColumn = MediaStore.Images.Thumbnails.IMAGE_ID;
                break;
            case 1:
                contentUri = MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI;
                idColumn = MediaStore.Video.Thumbnails.VIDEO_ID;
                break;
            default:
                throw new IllegalArgumentException("invalid media type: " + type);
        }

        final String arg = uri.getQueryParameter("kind");
        // Without a kind parameter, MINI_KIND is used for videos as well as images.
        final int kind = null == arg ? MediaStore.Images.Thumbnails.MINI_KIND : Integer.parseInt(arg);

        final ContentResolver resolver = context.getContentResolver();

        long thumbId = Long.MIN_VALUE;

        boolean hasThumbnailTried = false;
        // Long.MIN_VALUE marks that no thumbnail row is known. The table is queried only when
        // VersionUtil.isQOrLater() is false, and hasThumbnailTried limits the later re-query to
        // that case.
        if (!VersionUtil.isQOrLater()) {
            hasThumbnailTried = true;
            thumbId = queryThumbnailId(resolver, contentUri, idColumn, id);
        }

        if (Long.MIN_VALUE != thumbId) {
            final Uri thumbnailUri = ContentUris.withAppendedId(contentUri, thumbId);
            try (final InputStream is = resolver.openInputStream(thumbnailUri)) {
                final byte[] binary = StreamUtils.readAllBytes(is);
                return binary;
            } catch (final IOException ignored) {
                thumbId = Long.MIN_VALUE;
            }
        }

        @Nullable
        final Bitmap thumbnail;
        if (Long.MIN_VALUE == thumbId) {
            thumbnail = loadThumbnail(resolver, type, kind, id);
            // The lookup is repeated after generation so that a row present now can be served from
            // its stored file.
            if (null != thumbnail && hasThumbnailTried) {
                thumbId = queryThumbnailId(resolver, contentUri, idColumn, id);
            }
        } else {
            thumbnail = null;
        }

        if (Long.MIN_VALUE != thumbId) {
            if (null != thumbnail) {
                // The bitmap is recycled before the file is read; an IOException from this second
                // read is not caught and reaches handleScheme.
                thumbnail.recycle();
            }
            final Uri thumbnailUri = ContentUris.withAppendedId(contentUri, thumbId);
            try (final InputStream is = resolver.openInputStream(thumbnailUri)) {
                final byte[] binary = StreamUtils.readAllBytes(is);
                return binary;
            }
        }

        // With neither a stored file nor a generated bitmap, the media is reported as not found.
        if (null == thumbnail) {
            throw new FileNotFoundException();
        }

        try {
            final ByteArrayOutputStream output = new ByteArrayOutputStream();
            // Compresses to JPEG at quality 100; finally recycles the bitmap whether or not
            // compression succeeds.
            thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, output);
            return output.toByteArray();
        } finally {
            thumbnail.recycle();
        }
    }

    /**
     * Returns the _ID of the first row whose idColumn equals the media id, or Long.MIN_VALUE if
     * none matches; the cursor is closed in finally.
     */
    private static long queryThumbnailId(ContentResolver resolver, Uri contentUri, String idColumn, long id) {
        final String selection = idColumn + " = ?";
        final String[] args = new String[]{Long.toString(id)};
        final Cursor cursor = resolver.query(contentUri, ID_PROJECTION, selection, args, null);
        try {
            final int index = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns._ID);
            if (cursor.moveToNext()) {
                return cursor.getLong(index);
            } else {
                return Long.MIN_VALUE;
            }
        } finally {
            cursor.close();
        }
    }

    @Nullable
    private static Bitmap loadThumbnail(ContentResolver resolver, int type, int kind, long id) {
        switch (type) {
            case 2:
                return MediaStore.Images.Thumbnails.getThumbnail(
                        resolver, id, kind, null);
            case 1:
                return MediaStore.Video.Thumbnails.getThumbnail(resolver, id, kind, null);
            default:
                return null;
        }
    }
}
