/*
 * Holds integer left and top bounds and an index as public fields.
 */
package app.media;

public class Layout2
{
    public Bounds bounds;

    public static class Bounds
    {
        public int left;

        public int top;
    }

    public int index;
}
