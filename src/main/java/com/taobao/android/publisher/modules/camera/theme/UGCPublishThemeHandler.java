/*
 * Maps a theme style and a sound kind to a raw sound resource id, and keeps each theme's allowed
 * image ratios and sound ids as static constants. getSoundResource branches on style only for
 * Button and Shot sounds. Switch, Wheel and Printer always resolve to one fixed resource. Styles
 * with no resource set of their own, such as Light, share the magazine sounds.
 */
package com.taobao.android.publisher.modules.camera.theme;

import com.taobao.android.publisher.modules.camera.edit.ImageRatio;
import com.taobao.homeai.R;

/**
 * UGC发布主题管理器
 */

public class UGCPublishThemeHandler {

    public static final String THEME_STYLE = "theme_style";

    /**
     * Button and Shot return the Record sound only for Style.Record, and the magazine sound for
     * every other style, including Light and null. For example, (Record, Shot) gives
     * camera_record_shot, while (Light, Shot) gives camera_magazine_shot.
     */
    public static int getSoundResource(Style style, SoundType soundType) {
        if (soundType == SoundType.Button) {
            if (style == Style.Magazine) {
                return Themes.MagazineTheme.MagazineResources.resPreviewButton;
            } else if (style == Style.Record) {
                return Themes.RecordTheme.RecordResources.resPreviewButton;
            } else {
                return Themes.MagazineTheme.MagazineResources.resPreviewButton;
            }
        }
        if (soundType == SoundType.Shot) {
            if (style == Style.Magazine) {
                return Themes.MagazineTheme.MagazineResources.resPreviewShot;
            } else if (style == Style.Record) {
                return Themes.RecordTheme.RecordResources.resPreviewShot;
            } else {
                return Themes.MagazineTheme.MagazineResources.resPreviewShot;
            }
        }
        // Switch, Wheel and Printer never look at style, so every theme gets the same sound for
        // these.
        if (soundType == SoundType.Switch) {
            return Themes.MagazineTheme.MagazineResources.resPreviewSwitch;
        }
        if (soundType == SoundType.Wheel) {
            return Themes.MagazineTheme.MagazineResources.resPreviewWheel;
        }
        if (soundType == SoundType.Printer) {
            return Themes.RecordTheme.RecordResources.resPrinter;
        }
        // Reached only when soundType is null, because all five enum values return earlier; it
        // falls back to the magazine button sound.
        return Themes.MagazineTheme.MagazineResources.resPreviewButton;
    }

    public static class Themes {
        /**
         * 杂志主题配置
         */
        public static class MagazineTheme {
            /**
             * Holds a single allowed ratio, 3:4, for the magazine theme. The array is public and
             * not final, so every reader shares the same instance.
             */
            public static ImageRatio[] magazineRatios = new ImageRatio[]{ImageRatio.RATIO_3_4};

            public static class MagazineResources {
                public static final int resPreviewButton = R.raw.camera_magazine_button;
                public static final int resPreviewShot = R.raw.camera_magazine_shot;
                public static final int resPreviewSwitch = R.raw.camera_magazine_switch;
                public static final int resPreviewWheel = R.raw.camera_magazine_wheel;
            }

        }

        /**
         * 拍立得主题配置
         */
        public static class RecordTheme {
            /**
             * Holds a single allowed ratio, 1:1, for the Record theme.
             */
            public static ImageRatio[] ratios = new ImageRatio[]{ImageRatio.RATIO_1_1};

            public static class RecordResources {
                public static final int resPreviewButton = R.raw.camera_record_button;
                public static final int resPreviewShot = R.raw.camera_record_shot;
                /**
                 * Points at the same raw resource as the magazine switch sound.
                 */
                public static final int resPreviewSwitch = R.raw.camera_magazine_switch;
                public static final int resPrinter = R.raw.camera_record_printer;
            }
        }
    }

    public enum SoundType {
        Button,
        Shot,
        Switch,
        Wheel,
        Printer
    }

    public enum Style {
        /**
         * Light has no resource class of its own, so getSoundResource gives it the magazine
         * sounds.
         */
        Light,
        Magazine,
        Record
    }
}
