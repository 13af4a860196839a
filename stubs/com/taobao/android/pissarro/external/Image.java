// Stand-in for the image picker SDK's picked image (com.taobao.android.pissarro.external.Image): the file it is at and its place among the images picked together.
package com.taobao.android.pissarro.external;

public class Image implements Comparable<Image> {
    private String path;
    private int sequence;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** The image's place among the images picked together. */
    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    /** Images sort by their place among those picked together. */
    @Override
    public int compareTo(Image other) {
        return Integer.compare(sequence, other.sequence);
    }
}
