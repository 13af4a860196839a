// Stand-in for the fragment library's global settings (me.yokeyword.fragmentation.Fragmentation):
// the stack view mode, debug flag and exception handler that install() keeps for the library.
package me.yokeyword.fragmentation;

import app.media.ExceptionHandler;

public class Fragmentation {
    private static volatile FragmentationBuilder installed;

    public static FragmentationBuilder builder() {
        return new FragmentationBuilder();
    }

    public static class FragmentationBuilder {
        private int stackViewMode;
        private boolean debug;
        private ExceptionHandler handler;

        public FragmentationBuilder stackViewMode(int mode) {
            stackViewMode = mode;
            return this;
        }

        public FragmentationBuilder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public FragmentationBuilder handleException(ExceptionHandler handler) {
            this.handler = handler;
            return this;
        }

        /** Makes these the library's settings, in place of any installed before. */
        public void install() {
            installed = this;
        }
    }
}
