/*
 * Immutable snapshot of four network flags: connected, validated, metered and not roaming. Two
 * instances are equal only when all four flags match.
 */
package app.media;

public class NetworkState {
    private boolean connected;
    private boolean validated;
    private boolean metered;
    private boolean notRoaming;

    public NetworkState(boolean isConnected, boolean isValidated, boolean isMetered, boolean isNotRoaming) {
        this.connected = isConnected;
        this.validated = isValidated;
        this.metered = isMetered;
        this.notRoaming = isNotRoaming;
    }

    public boolean isConnected() {
        return this.connected;
    }

    public boolean isValidated() {
        return this.validated;
    }

    public boolean isMetered() {
        return this.metered;
    }

    public boolean isNotRoaming() {
        return this.notRoaming;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        NetworkState that = (NetworkState) o;
        // The exact class check above keeps a subclass instance from ever equalling a
        // NetworkState.
        if (this.connected == that.connected && this.validated == that.validated && this.metered == that.metered && this.notRoaming == that.notRoaming) {
            return true;
        }
        return false;
    }

    /**
     * Each flag adds its own power of sixteen: connected 1, validated 16, metered 256, not roaming
     * 4096. For example, a connected, not-roaming state hashes to 1 + 4096 = 4097. So all sixteen
     * combinations get distinct values from 0 to 4369.
     */
    public int hashCode() {
        int i;
        int i2 = 1;
        if (this.connected) {
            i = 1;
        } else {
            i = 0;
        }
        int i3 = i * 1;
        if (this.validated) {
            i = i3 + 16;
        } else {
            i = i3;
        }
        // i2 starts at 1, so only a metered state adds 256.
        if (!this.metered) {
            i2 = 0;
        }
        i = i + (i2 * 256);
        if (this.notRoaming) {
            return i + 4096;
        }
        return i;
    }

    public String toString() {
        // Prints each flag as true or false, in constructor order.
        return String.format("[ Connected=%b Validated=%b Metered=%b NotRoaming=%b ]", new Object[]{Boolean.valueOf(this.connected), Boolean.valueOf(this.validated), Boolean.valueOf(this.metered), Boolean.valueOf(this.notRoaming)});
    }
}
