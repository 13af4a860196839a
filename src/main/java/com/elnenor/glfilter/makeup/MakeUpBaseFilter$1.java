/*
 * Declares an empty package-private class that implements MakeUpTextureTask's TaskCallback
 * interface.
 */
package com.elnenor.glfilter.makeup;

class MakeUpBaseFilter$1
        implements MakeUpTextureTask.TaskCallback {
}
