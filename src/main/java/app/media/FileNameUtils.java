package app.media;

/**
 * File names for downloads: the same link always gives the same name, so a file already fetched
 * is found again.
 */
public class FileNameUtils {

    /** The MD5 of the link, in hex. */
    public static String fromUrl(String url) {
        return DigestUtils.md5Hex(url);
    }
}
