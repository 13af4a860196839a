package app.media;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Reads an image's size from its URL (written from the cart banner's call), as the picture CDN writes it. */
public class ImageSizeParser {

    private static final Pattern SIZE = Pattern.compile("[-_](\\d{1,5})[-x](\\d{1,5})[._]");

    /** {width, height} from a "-750-200." or "_750x200." part of the URL; null when it has none. */
    public static int[] parseSize(String url) {
        if (url == null) {
            return null;
        }
        Matcher matcher = SIZE.matcher(url);
        if (!matcher.find()) {
            return null;
        }
        return new int[]{Integer.parseInt(matcher.group(1)), Integer.parseInt(matcher.group(2))};
    }
}
