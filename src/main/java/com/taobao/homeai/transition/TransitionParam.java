package com.taobao.homeai.transition;

import java.io.Serializable;

/**
 * Where a transition's video sits on screen and its size, handed to the page it opens.
 */
public class TransitionParam implements Serializable {
    public int left;
    public int right;
    public int top;
    public int bottom;
    public int width;
    public int height;
    public int videoWidth;
    public int videoHeight;
}
