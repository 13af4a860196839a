// Stand-in for the face biometrics SDK's camera aspect ratio (com.alibaba.security.biometrics.camera.size.AspectRatio): a width-to-height ratio in lowest terms, which camera sizes are grouped by; 4:3 the default.
package com.alibaba.security.biometrics.camera.size;

import com.alibaba.security.biometrics.build.Size2;

public class AspectRatio {
    /** The camera's usual 4:3. */
    public static final AspectRatio DEFAULT = of(4, 3);

    private final int x;
    private final int y;

    private AspectRatio(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public static AspectRatio of(int x, int y) {
        int gcd = gcd(x, y);
        return gcd == 0 ? new AspectRatio(x, y) : new AspectRatio(x / gcd, y / gcd);
    }

    private static int gcd(int a, int b) {
        while (b != 0) {
            int c = b;
            b = a % b;
            a = c;
        }
        return a;
    }

    /** Whether the size has this ratio. */
    public boolean matches(Size2 size) {
        int gcd = gcd(size.getWidth(), size.getHeight());
        return gcd != 0 && x == size.getWidth() / gcd && y == size.getHeight() / gcd;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AspectRatio && ((AspectRatio) o).x == x && ((AspectRatio) o).y == y;
    }

    @Override
    public int hashCode() {
        return y ^ ((x << 16) | (x >>> 16));
    }

    @Override
    public String toString() {
        return x + ":" + y;
    }
}
