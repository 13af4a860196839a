package app.media;

import android.content.Context;

/**
 * The player of an edited video's draft (the preview loads it for a post whose video has an edit
 * draft). The editor's compositor that renders a draft is not in the build, so the draft's path is
 * played as a video file, as {@link LitePlayer} plays it.
 */
public class FullPlayer extends LitePlayer {

    public FullPlayer(Context context) {
        super(context);
    }
}
