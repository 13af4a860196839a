// Stand-in for the ARTC SDK's ArtcStats, the statistics its engine reports; the stand-in engine reports none.
package com.taobao.artc.api;

public class ArtcStats {
}
