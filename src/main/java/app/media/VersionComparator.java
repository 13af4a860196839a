package app.media;

/**
 * Compares dotted version names segment by segment by their numbers ("4.5.10" is above "4.5.9"),
 * reading each segment's leading digits ("23-android" is 23); where the shared segments are equal
 * the longer name is the higher. Negative, zero or positive as a is below, equal to or above b.
 */
public class VersionComparator {

    public static int compare(String a, String b) {
        String[] partsA = a.split("\\.");
        String[] partsB = b.split("\\.");
        int length = Math.min(partsA.length, partsB.length);
        for (int i = 0; i < length; i++) {
            int diff = Long.compare(number(partsA[i]), number(partsB[i]));
            if (diff != 0) {
                return diff;
            }
        }
        return Integer.compare(partsA.length, partsB.length);
    }

    private static long number(String segment) {
        int end = 0;
        while (end < segment.length() && Character.isDigit(segment.charAt(end))) {
            end++;
        }
        return end == 0 ? 0 : Long.parseLong(segment.substring(0, end));
    }
}
