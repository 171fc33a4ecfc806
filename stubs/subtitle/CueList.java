// Stand-in for ExoPlayer's text CueGroup (also c5.c_2): the cues shown at one time.
package subtitle;

import java.util.List;

public final class CueList {
    public List cues;
}
