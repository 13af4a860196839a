package com.alibaba.triver.map.wrap.model;

import java.io.Serializable;

/**
 * One of the map's "ground-overlays", which the map service lays on the ground.
 */
public class GroundOverlay implements Serializable {
}
