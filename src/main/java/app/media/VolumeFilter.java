/*
 * Describes a volume node whose single option is always emitted.
 */
package app.media;

import java.util.ArrayList;

public class VolumeFilter extends Filter2 {

    /**
     * Stays 0 until setVolume is called; in that case 0 is emitted as the volume.
     */
    private float volume;

    public VolumeFilter() {
        super("volume");
    }

    public void setVolume(float vol) {
        volume = vol;
    }

    @Override
    public Object[] getArgs() {
        ArrayList<Object> list = new ArrayList<>();

        list.add("volume");
        list.add(volume);

        return list.toArray();
    }

}
