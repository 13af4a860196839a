package com.taobao.taopai.business.session;

import com.taobao.taopai.business.project.Project;

public interface Composition0 {

    /**
     * -1 has every bit set, so it matches all CONTENT_BIT flags.
     */
    int CONTENT_ALL = -1;
    /**
     * Each flag is a distinct power of two so flags can be OR-ed into one mask; a new flag must
     * take the next free bit, 1024.
     */
    int CONTENT_BIT_FILTER = 1;
    int CONTENT_BIT_SKIN_BEAUTIFIER = 2;
    int CONTENT_BIT_FACE_SHAPER = 4;
    int CONTENT_BIT_STICKER = 8;

    int CONTENT_BIT_AUDIO = 16;
    int CONTENT_BIT_PRIMARY_AUDIO = 32;
    int CONTENT_BIT_TEXT = 64;
    int CONTENT_BIT_EFFECT = 128;

    int CONTENT_BIT_IMAGE = 256;
    int CONTENT_BIT_TIMELINE = 512;

    /**
     * Applies the project's tracks of the given content bits (CONTENT_ALL for all of them).
     */
    void applyProject(Project project, @Content int categories);

    // The compositors implement none of the deprecated calls below: binding or loading a project
    // applies all of its content, the rest leave the composition as it is.
    @Deprecated
    default void saveProject(Project project) {
    }

    @Deprecated
    default void loadProject(Project project) {
        applyProject(project, CONTENT_ALL);
    }

    @Deprecated
    default void bindProject(Project project) {
        applyProject(project, CONTENT_ALL);
    }

    @Deprecated
    default void unbindProject(Project project) {
    }

    @Deprecated
    default void setActive(boolean active) {
    }

    @Deprecated
    default void setMuted(boolean value) {
    }

    @interface Content {
    }
}
