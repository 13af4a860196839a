package com.alibaba.triver.map.wrap.model;

import java.io.Serializable;

/**
 * The map's "skewAnim": how a change of skew is animated.
 */
public class SkewAnim implements Serializable {
}
