/*
 * Picks an EGLConfig for a display by scoring every config the display reports against a list of
 * rules added through the chainable add methods. Rule order sets priority, because configs are
 * compared score by score in the order the rules were added. A rule that returns Integer.MIN_VALUE
 * drops the config. The remaining configs are sorted by descending scores and the first one is
 * returned. One shared one-element array receives both the config count and every attribute query,
 * so a chooser serves one caller at a time.
 */
package com.taobao.taopai.opengl;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import app.media.LogFacade;

public class EglConfigChooser
{
    /**
     * Paired by index with attributeCodes and used only to label verbose log output, so both
     * arrays must keep the same length and order.
     */
    private static final String[] attributeNames = new String[] {
        "NATIVE_VISUAL_TYPE",
        "CONFIG_ID",
        "CONFIG_CAVEAT",
        "SAMPLES",
        "BUFFER_SIZE",
        "COLOR_BUFFER_TYPE",
        "RED_SIZE",
        "GREEN_SIZE",
        "BLUE_SIZE",
        "RECORDABLE_ANDROID"
    };

    private static final int[] attributeCodes = new int[] {
        EGL14.EGL_NATIVE_VISUAL_TYPE,
        EGL14.EGL_CONFIG_ID,
        EGL14.EGL_CONFIG_CAVEAT,
        EGL14.EGL_SAMPLES,
        EGL14.EGL_BUFFER_SIZE,
        EGL14.EGL_COLOR_BUFFER_TYPE,
        EGL14.EGL_RED_SIZE,
        EGL14.EGL_GREEN_SIZE,
        EGL14.EGL_BLUE_SIZE,
        EGLExt.EGL_RECORDABLE_ANDROID
    };

    /**
     * A rule returns a score where higher is better; Integer.MIN_VALUE means the config is
     * rejected outright.
     */
    public interface ConfigRule2
    {
        int evaluate(EGLDisplay display, EGLConfig config);
    }

    private final ArrayList<ConfigRule2> rules = new ArrayList<>();
    /**
     * Shared out-parameter buffer: it holds the config count in chooseConfig and then each
     * attribute value in queryAttributeOr, so a value must be copied out before the next EGL call
     * overwrites it.
     */
    private final int[] scratch = new int[1];

    public EGLConfig chooseConfig(EGLDisplay display) throws Exception
    {
        // At most 128 configs are enumerated; any further configs the display offers are never
        // considered.
        final EGLConfig configs[] = new EGLConfig[128];
        if (!EGL14.eglGetConfigs(display, configs, 0, configs.length, scratch, 0)) {
            throw new EGLException();
        }

        // Copied out at once because the rule evaluations below reuse scratch for attribute
        // queries.
        final int len = scratch[0];
        final ArrayList<int[]> availableConfigs = new ArrayList<>();
        final int ruleCount = rules.size();
        for (int i = 0; i < len; ++i) {
            // One score slot per rule plus a final slot holding the config's enumeration index, so
            // the index survives the sort; with two rules, config 5 gets an array like [score0,
            // score1, 5].
            final int[] criteria = new int[ruleCount + 1];
            {
                // remember the config index after sorting
                criteria[ruleCount] = i;
            }

            boolean match = true;
            // Evaluation stops at the first rejecting rule, so later rules never run for that
            // config.
            for (int j = 0; j < ruleCount; ++j) {
                final ConfigRule2 rule = rules.get(j);
                int score = rule.evaluate(display, configs[i]);
                if (Integer.MIN_VALUE != score) {
                    criteria[j] = score;
                }
                else {
                    match = false;
                    LogFacade.verbose("EGLConfigChooser", "config " + i + " rejected because of rule " + j);
                    break;
                }
            }

            if (match) {
                availableConfigs.add(criteria);
            }
        }

        // Reached both when the display reports no configs and when every config was rejected by
        // some rule.
        if (availableConfigs.isEmpty()) {
            throw new Exception("no matching config found");
        }

        // sort according to the criteria
        Collections.sort(availableConfigs, new Comparator<int[]>(){
            @Override
            public int compare(int[] obj1, int[] obj2)
            {
                return compareScores(obj1, obj2);
            }

            // Compares scores lexicographically, skipping the trailing index slot, and returns rhs
            // minus lhs at the first difference so higher scores sort first; [0, 1, 5] against
            // [-2, 1, 3] gives -2 - 0 = -2, putting config 5 ahead. Collections.sort is stable, so
            // configs with equal scores keep their enumeration order.
            public int compareScores(int[] lhs, int[] rhs)
            {
                // NOTE: we swap lhs and rhs, so that the sort order will be descending
                for (int i = 0; i < lhs.length - 1; ++i) {
                    if (lhs[i] == rhs[i]) {
                        continue;
                    }
                    return rhs[i] - lhs[i];
                }
                return 0;
            }
        });

        // logging
        LogFacade.debug("EGLConfigChooser", "available config count: " + availableConfigs.size());
        // Logs the attributes of every surviving config in ranked order, best first.
        for (int[] scores : availableConfigs) {
            final int configIndex = scores[scores.length - 1];
            LogFacade.verbose("EGLConfigChooser", "config " + configIndex);
            logAttributes(display, configs[configIndex]);
        }

        // pick the best match
        final int[] scores = availableConfigs.get(0);
        // The trailing slot maps the winning score array back to its entry in configs.
        final int configIndex = scores[scores.length - 1];
        LogFacade.debug("EGLConfigChooser", "using config " + configIndex);
        return configs[configIndex];
    }

    /**
     * Add rule: attribute must be at least threshold
     */
    public EglConfigChooser addAtLeast(final int attribute, final int threshold, final int fallback)
    {
        rules.add(new ConfigRule2(){
            @Override
            public int evaluate(EGLDisplay display, EGLConfig config)
            {
                // A failed query yields fallback instead of rejecting, so fallback decides whether
                // an unqueryable config passes.
                int actual = queryAttribute(EglConfigChooser.this, display, config, attribute, fallback);
                if (actual < threshold) {
                    LogFacade.verbose("EGLConfigChooser", "attr=%d threshold=%d actual=%d",
                        attribute, threshold, actual);

                    return Integer.MIN_VALUE;
                }
                // Returns zero or a negative number, so the config closest to the threshold ranks
                // highest; with threshold 8, actual 8 scores 0 and actual 10 scores -2.
                return threshold - actual;
            }
        });
        return this;
    }

    /**
     * Add rule: attribute must have mask bits
     */
    public EglConfigChooser addMask(final int attribute, final int mask, final int fallback)
    {
        rules.add(new ConfigRule2(){
            @Override
            public int evaluate(EGLDisplay display, EGLConfig config)
            {
                int actual = queryAttribute(EglConfigChooser.this, display, config, attribute, fallback);
                // Scores 1 when every mask bit is set and 0 otherwise; this rule ranks but never
                // rejects.
                return ((actual & mask) == mask) ? 1 : 0;
            }
        });
        return this;
    }

    /**
     * Add minimum rule: the less the better
     */
    public EglConfigChooser addMinimum(final int attribute)
    {
        rules.add(new ConfigRule2(){
            @Override
            public int evaluate(EGLDisplay display, EGLConfig config)
            {
                // Negated so smaller values rank higher: 0 samples scores 0 and beats 4 samples at
                // -4. A failed query counts as 0, the best possible score.
                return -queryAttribute(EglConfigChooser.this, display, config, attribute, 0);
            }
        });
        return this;
    }

    /**
     * Add equation rule
     */
    public EglConfigChooser addEquals(final int attribute, final int expected, final int fallback)
    {
        rules.add(new ConfigRule2(){
            @Override
            public int evaluate(EGLDisplay display, EGLConfig config)
            {
                int actual = queryAttribute(EglConfigChooser.this, display, config, attribute, fallback);
                // Scores 1 on an exact match and 0 otherwise, so a mismatch lowers the rank
                // without rejecting.
                return (expected == actual) ? 1 : 0;
            }
        });
        return this;
    }

    /**
     * Logs the EGL error and returns fallback on failure; on success the value is read from the
     * shared scratch buffer.
     */
    private int queryAttributeOr(EGLDisplay display, EGLConfig config, int attr, int fallback)
    {
        if (!EGL14.eglGetConfigAttrib(display, config, attr, scratch, 0)) {
            LogFacade.warn("EGLConfigChooser", "failed to get config attribute: " + config + ": error=" + EGL14.eglGetError());
            return fallback;
        }

        return scratch[0];
    }

    /**
     * Static entry used by the anonymous rules, delegating to the given chooser so its scratch
     * buffer is used.
     */
    public static int queryAttribute(EglConfigChooser chooser, EGLDisplay display, EGLConfig config, int attr, int fallback)
    {
        return chooser.queryAttributeOr(display, config, attr, fallback);
    }

    private void logAttributes(EGLDisplay display, EGLConfig config)
    {
        for (int i = 0; i < attributeCodes.length; ++i) {
            // A fallback of 0 keeps logging going when a single attribute cannot be read.
            int value = queryAttributeOr(display, config, attributeCodes[i], 0);
            LogFacade.verbose("EGLConfigChooser", "config attrib " + attributeNames[i] + "=" + value);
        }
    }
}
