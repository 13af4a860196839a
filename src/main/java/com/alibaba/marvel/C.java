/*
 * String constants used as keys and type names by the marvel code, grouped by tracks, clips,
 * sources, materials, exporter settings, panels, properties and actions. Most are plain literals.
 * A few are built when the class is initialized, by the four helper methods at the end, which put
 * a fixed marker such as "_InnerKey_" in front of a base name. Each helper first checks $ipChange
 * and, when it is set, hands the call to it instead of building the string itself. Because the
 * derived constants are static final fields, each is computed once, during class initialization.
 */
package com.alibaba.marvel;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * Keys for marvel internal use.
 */
@Keep
public class C {
    // Installed by the hotpatch runtime to redirect method calls.
    public static transient volatile IpChange $ipChange;
    /**
     * These prefixes mark the kind of a derived key. The helper methods below write the same
     * markers as literals and do not read these fields. Changing a prefix here therefore does not
     * change what InnerKey, ResIdKey, TempKey or OutputKey return, so both places must be edited
     * together. kPathPrefix has no matching helper in this class.
     */
    public static final String kPathPrefix = "_PathKey_";
    public static final String kResIdPrefix = "_ResIdKey_";
    public static final String kInnerPrefix = "_InnerKey_";
    public static final String kTempPrefix = "_TempKey_";
    public static final String kOutputPrefix = "_OutputKey_";

    /**
     * These initializers run while C is being initialized, when $ipChange still holds its default
     * null, so each helper takes its fallback branch. For example, kResourcePath becomes
     * "_InnerKey_EffectResource" and kTypeName becomes "_InnerKey_Name". The helpers can be called
     * here even though they are declared further down, because they are static methods.
     */
    public static final String kResourcePath = InnerKey("EffectResource");
    /**
     * Unlike its neighbours, this key uses the temp marker, which gives
     * "_TempKey_EffectResourceEmbedded".
     */
    public static final String kResourceEmbeddedPath = TempKey("EffectResourceEmbedded");
    public static final String kTypeName = InnerKey("Name");
    public static final String kRendererPriority = InnerKey("Priority");
    public static final String kRequireExtraTexture = InnerKey("RequireExtraTexture");
    public static final String kRendererPluginsName = InnerKey("RendererPluginsName");
    public static final String kEffectParamDesc = InnerKey("EffectParamDesc");

    /**
     * Text-style keys are bare names with no marker. They are compared as exact strings, so case
     * counts: kTextWorldSpace is "worldSpace", while the other text keys start with a capital.
     */
    public static final String kTextContent = "Content";
    public static final String kTextColorfulConfig = "ColorfulConfig";
    public static final String kTextAlignmentH = "AlignmentH";
    public static final String kTextAlignmentV = "AlignmentV";
    public static final String kTextItalics = "Italics";
    public static final String kTextBold = "Bold";
    public static final String kTextUnderline = "Underline";
    public static final String kTextFontFile = "FontFile";
    public static final String kTextFontSize = "FontSize";
    public static final String kTextTextColor = "TextColor";
    public static final String kTextPosX = "PosX";
    public static final String kTextPosY = "PosY";
    public static final String kTextAnchorX = "AnchorX";
    public static final String kTextAnchorY = "AnchorY";
    public static final String kTextOutlineEnable = "OutlineEnable";
    public static final String kTextOutlineColor = "OutlineColor";
    public static final String kTextOutlineSize = "OutlineSize";
    public static final String kTextShadowEnable = "ShadowEnable";
    public static final String kTextShadowColor = "ShadowColor";
    public static final String kTextShadowOffsetX = "ShadowOffsetX";
    public static final String kTextShadowOffsetY = "ShadowOffsetY";
    public static final String kTextWorldSpace = "worldSpace";

    /**
     * kTrackKeyType and kClipKeyType are both "type", and kTrackKeyFlag, kClipKeyFlag and
     * kSourceKeyFlag are all "flag". These pairs compare equal, so only the surrounding data tells
     * them apart.
     */
    public static final String kTrackKeyId = "trackId";
    public static final String kTrackKeyType = "type";
    public static final String kTrackKeySourceType = "sourceType";
    public static final String kTrackKeyDuration = "durationUs";
    public static final String kTrackKeyFlag = "flag";
    public static final String kTrackKeyClips = "clips";

    /**
     * kClipKeyMaterial holds "materials", the same text as kPanelKeyMaterial.
     */
    public static final String kClipKeyClipStartTime = "clipStartTime";
    public static final String kClipKeyClipEndTime = "clipEndTime";
    public static final String kClipKeyId = "clipId";
    public static final String kClipKeyParentId = "parentId";
    public static final String kClipKeySourceStartTime = "sourceStartTime";
    public static final String kClipKeySourceEndTime = "sourceEndTime";
    public static final String kClipKeyMaterial = "materials";
    public static final String kClipKeyResId = "resId";
    public static final String kClipKeyResType = "resType";
    public static final String kClipKeyResFlag = "resFlag";
    public static final String kClipKeyType = "type";
    public static final String kClipKeyIndex = "index";
    public static final String kClipKeyFlag = "flag";
    public static final String kClipKeySpeed = "speed";
    public static final String kClipKeyVolume = "volume";
    public static final String kClipKeyRevert = "revert";
    /**
     * The clip-level denoise and phase-vocoder keys use snake_case values. Their material-level
     * counterparts further down, such as kMaterialKeyDenoiseLimitDb and
     * kMaterialKeyPhasevocoderMode, use camelCase, so the clip and material forms are distinct
     * strings.
     */
    public static final String kClipKeyDenoiseLimitDb = "denoise_limit_db",
            kClipKeyDenoiseInterFrames = "denoise_inter_frames";
    public static final String kClipKeyPhasevocoderMode = "phasevocoder_mode", kClipKeyPhasevocoderShiftPitch = "phasevocoder_shift_pitch";
    public static final String kSourceLimitDurationUs = "limitDurationUs";
    /**
     * The clip-level fade keys all carry "clipAudio" at the start of their value. This keeps them
     * distinct from the material-level fade keys declared at kMaterialKeyAudioEnableFadeIn, whose
     * values start with "audio".
     */
    public static final String kClipKeyAudioEnableFadeIn = "clipAudioEnableFadeIn",
            kClipKeyAudioEnableFadeOut = "clipAudioEnableFadeOut",
            kClipKeyAudioFadeInDuration = "clipAudioFadeInDuration",
            kClipKeyAudioFadeOutDuration = "clipAudioFadeOutDuration",
            kClipKeyAudioFadeInStartRatio = "clipAudioFadeInStartRatio",
            kClipKeyAudioFadeOutEndRatio = "clipAudioFadeOutEndRatio";

    public static final String kClipKeySameCacheInOneTrackFlag = "sameCacheFlag";

    public static final String kMaterialKeyEffectDuration = "effectDuration";

    /**
     * kExporterScaleType, kConfigKeyScaleType and kMaterialKeyScaleType are all "scaleType", and
     * kExporterOutputPath has the same value as kSourceKeyOutputPath.
     */
    public static final String kExporterFrameRate = "frameRate";
    public static final String kExporterAudioChannel = "AudioChannel";
    public static final String kExporterAudioEncoding = "AudioEncoding";
    public static final String kExporterAudioBps = "AudioBps";
    public static final String kExporterAudioFrequency = "AudioFrequency";
    public static final String kExporterAudioSource = "AudioSource";
    public static final String kExporterVideoWidth = "VideoWidth";
    public static final String kExporterVideoHeight = "VideoHeight";
    public static final String kExporterVideoFps = "VideoFps";
    public static final String kExporterVideoIfi = "VideoIfi";
    public static final String kExporterVideoBps = "VideoBps";
    public static final String kExporterVideoEncodeFormat = "video_format";
    public static final String kAudioEncodeSpeed = "AudioEncodeSpeed";
    public static final String kVideoEncodeSpeed = "VideoEncodeSpeed";
    public static final String kVideoSoftwareCodec = "VideoEncodeSoftwareCodec";
    public static final String kExporterScaleType = "scaleType";
    public static final String kExporterOutputPath = "outputPath";
    public static final String kExporterWorkPath = "workPath";

    public static final String kParamActionType = "actionType";
    public static final String kActionAdd = "actionAdd";
    public static final String kActionDelete = "actionDelete";
    public static final String kActionQuery = "actionQuery";
    public static final String kActionModify = "actionModify";
    public static final String kActionKeySplitTime = "splitTime";
    public static final String kActionKeyNewTrack = "newTrack";
    public static final String kActionKeyTargetTrackId = "targetTrackId";

    /**
     * kPanelKeyId, kSourceKeyId and kMaterialKeyId are all "id". Likewise kPanelKeyName,
     * kSourceKeyName and kKeyName are all "name".
     */
    public static final String kPanelKeyId = "id";
    public static final String kPanelKeyName = "name";
    public static final String kPanelKeyTrack = "tracks";
    public static final String kPanelKeyMaterial = "materials";
    public static final String kPanelKeySource = "sources";
    public static final String kPanelKeyConfig = "config";

    public static final String kSourceKeyFlag = "flag";
    public static final String kSourceKeyId = "id";
    public static final String kSourceKeyType = "type";
    public static final String kSourceKeyName = "name";
    public static final String kSourceKeyOutputPath = "outputPath";
    public static final String kSourceKeySubclass = "subclass";
    public static final String kSourceKeyExtraType = "extraType";
    public static final String kSourceKeyHasVideo = "hasVideo";
    public static final String kSourceKeyHasAudio = "hasAudio";
    public static final String kSourceKeyVideoWidth = "videoWidth";
    public static final String kSourceKeyVideoHeight = "videoHeight";
    public static final String kSourceKeyVideoRotation = "videoRotation";
    public static final String kSourceKeyVideoDuration = "videoDurationUs";
    public static final String kSourceKeyVideoMime = "videoMime";
    public static final String kSourceKeyAudioStartTime = "audioStartTime";
    public static final String kSourceKeyAudioEndTime = "audioEndTime";
    public static final String kSourceKeyAudioSampleRate = "audioSampleRate";
    public static final String kSourceKeyAudioChannelCount = "audioChannelCount";
    public static final String kSourceKeyAudioDuration = "audioDurationUs";
    public static final String kSourceKeyAudioMime = "audioMime";
    public static final String kSourceKeyVersion = "version";
    public static final String kSourceKeyRemoteId = "remoteId";
    public static final String kSourceKeyPath = "path";
    public static final String kSourceKeyMaxDurationUs = "maxDurationUs";
    public static final String kSourceKeyMinDurationUs = "minDurationUs";
    public static final String kSourceKeyEffectType = "effectType";
    public static final String kSourceKeyTexType = "texType";
    public static final String kSourceKeyValue = "value";

    /**
     * kConfigKeyWidth and kConfigKeyHeight have the same values as kMaterialKeyWidth,
     * kMaterialKeyHeight, kResKeyMediaWidth and kResKeyMediaHeight. They differ from kContentWidth
     * and kContentHeight, which carry the output marker.
     */
    public static final String kConfigKeyWidth = "width";
    public static final String kConfigKeyHeight = "height";
    public static final String kConfigKeyBackground = "background";
    public static final String kConfigKeyScaleType = "scaleType";
    public static final String kConfigKeyIsFromTemplate = "isFromTemplate";
    public static final String kConfigKeyShrinkOffsetX = "shrinkOffsetX";
    public static final String kConfigKeyShrinkOffsetY = "shrinkOffsetY";
    public static final String kConfigKeyVerticalShrinkUp = "verticalShrinkUp";
    public static final String kConfigKeyVerticalShrinkDown = "verticalShrinkDown";
    public static final String kConfigKeyVerticalShrinkRatio = "verticalShrinkRatio";

    public static final String kConfigKeyCreateTime = "createTimeMs";
    public static final String kConfigKeyCreateVersionCode = "createVersion";
    public static final String kConfigKeyUpdateTime = "updateTimeMs";
    public static final String kConfigKeyUpdateVersionCode = "updateVersion";

    public static final String kMaterialKeyId = "id";
    public static final String kMaterialKeyTypeName = "typeName";
    public static final String kMaterialKeySubType = "subType";
    public static final String kMaterialKeyDurationUs = "durationUs";
    /**
     * The first value here is "audioEnableFadein", ending in a lower-case "in". Lookups must match
     * it exactly, so refer to the constant rather than retyping the string.
     */
    public static final String kMaterialKeyAudioEnableFadeIn = "audioEnableFadein",
            kMaterialKeyAudioEnableFadeOut = "audioEnableFadeOut",
            kMaterialKeyAudioFadeInDuration = "audioFadeInDuration",
            kMaterialKeyAudioFadeOutDuration = "audioFadeOutDuration",
            kMaterialKeyAudioFadeInStartRatio = "audioFadeInStartRatio",
            kMaterialKeyAudioFadeOutEndRatio = "audioFadeOutEndRatio";
    public static final String kMaterialKeyDenoiseLimitDb = "denoiseLimitDb";
    public static final String kMaterialKeyDenoiseInterFrames = "denoiseInterFrames";
    public static final String kMaterialKeyNormalizeFlag = "isNormalize";

    public static final String kMaterialKeyWidth = "width";
    public static final String kMaterialKeyRevert = "revert";
    public static final String kMaterialKeyHeight = "height";
    public static final String kMaterialKeyParam = "param";
    /**
     * Built with the resource-id marker as "_ResIdKey_MainResId". It is the only constant in this
     * class derived through ResIdKey.
     */
    public static final String kMaterialKeyMainResId = ResIdKey("MainResId");
    public static final String kMaterialKeyUseSDF = "sdf";
    public static final String kMaterialKeyBgColor = "bgColor";
    public static final String kMaterialKeyXScale = "xScale";
    public static final String kMaterialKeyYScale = "yScale";
    public static final String kMaterialKeyXOffset = "xOffset";
    public static final String kMaterialKeyYOffset = "yOffset";
    public static final String kMaterialKeyXAnchor = "xAnchor";
    public static final String kMaterialKeyYAnchor = "yAnchor";
    public static final String kMaterialKeyIsSelect = "isSelect";
    public static final String kMaterialKeyMode = "mode";
    public static final String kMaterialKeyIntensity = "intensity";
    public static final String kMaterialKeyBlendType = "blendType";
    public static final String kMaterialKeyContrast = "contrast";
    public static final String kMaterialKeyColorTemp = "colorTemp";
    public static final String kMaterialKeySaturation = "saturation";
    public static final String kMaterialKeyHue = "hue";
    public static final String kMaterialKeyLuminance = "luminance";
    public static final String kMaterialKeySharpen = "sharpen";
    public static final String kMaterialKeyHighlight = "highlight";
    public static final String kMaterialKeyShadow = "shadow";
    public static final String kMaterialKeyScaleType = "scaleType";
    public static final String kMaterialKeyResourceId = "resourceId";
    public static final String kMaterialKeyMaskInfo = "maskInfo";

    public static final String kMaterialKeyPhasevocoderMode = "phasevocoderMode";
    public static final String kMaterialKeyPhasevocoderShiftPitch = "phasevocoderShiftPitch";
    public static final String kMaterialKeyFade = "fade";

    public static final String kMaterialKeyScale = "scale";
    public static final String kMaterialKeyRotate = "rotate";
    public static final String kMaterialKeyRotateFlag = "rotateFlag";

    public static final String kExtraClipId = "extraClipId";

    public static final String kTransformProperty = "transformProperty";
    public static final String kBaseTextProperty = "baseTextProperty";
    public static final String kAudioTimbre = "timbre";

    /**
     * kResTypeMedia, kResTypeImage and kResTypeExtra hold the same strings as kResMedia, kResImage
     * and kResExtra below, so either name of each pair matches the other. The kMaterialType*
     * values are bare words that also appear as property and clip kind names, such as "text" and
     * "sticker".
     */
    public static final String kResTypeImage = "resImage";
    public static final String kResTypeMagic = "resMagic";
    public static final String kResTypeSticker = "resSticker";
    public static final String kResTypeMedia = "resMedia";
    public static final String kResTypeFont = "resFont";
    public static final String kResTypeExtra = "resExtra";
    public static final String kResTypeLookup = "resLookup";
    public static final String kMaterialTypeSticker = "sticker";
    public static final String kMaterialTypeText = "text";
    public static final String kMaterialTypeCrop = "crop";
    public static final String kMaterialTypeMask = "mask";
    public static final String kMaterialTypeTransition = "transition";
    public static final String kMaterialTypeCanvas = "canvas";
    public static final String kMaterialTypeAudioProcess = "audio_process";
    public static final String kMaterialTypeExtension = "extension";
    public static final String kMaterialTypeLookup = "lookup";


    public static final String kResMedia = "resMedia";
    public static final String kResImage = "resImage";
    public static final String kResExtra = "resExtra";
    public static final String kResKeyPath = "path";
    public static final String kResKeyMediaDuration = "durationUs";
    public static final String kResKeyMediaFps = "fps";
    public static final String kResKeyMediaWidth = "width";
    public static final String kResKeyMediaHeight = "height";
    public static final String kResKeyBinding = "binding";
    public static final String kResKeyMapping = "mapping";
    public static final String kResKeyDesc = "desc";
    public static final String kResKeyShadow = "shadow";
    public static final String kResKeyFullKeyFrame = "resFullKeyFrame";

    /**
     * kResourceKeyPath, kResKeyPath and kSourceKeyPath are all "path".
     */
    public static final String kResourceKeyPath = "path";

    /**
     * Each kKc* value starts with "clip". For example, kKcResource is "clipResId", which is
     * distinct from kClipKeyResId, "resId".
     */
    public static final String kKcType = "clipType";
    public static final String kKcSpeed = "clipSpeed";
    public static final String kKcResource = "clipResId";
    public static final String kKcSourceStart = "clipSourceStart";
    public static final String kKcSourceStop = "clipSourceStop";
    public static final String kKcPlayStart = "clipPlayStart";
    public static final String kKcPlayStop = "clipPlayStop";

    public static final String kAll = "all";

    public static final String kResourceFlag = "resourceFlag";

    /**
     * Temp-marked keys built like kResourceEmbeddedPath, giving "_TempKey_IsFastMode" and
     * "_TempKey_ClipSourceId".
     */
    public static final String kEditingIsFastMode = TempKey("IsFastMode");
    public static final String kEditingClipSourceId = TempKey("ClipSourceId");

    /**
     * Output-marked keys: "_OutputKey_width" and "_OutputKey_height". Their base names are lower
     * case, so they differ from kConfigKeyWidth and kConfigKeyHeight only by the marker.
     */
    public static final String kContentWidth = OutputKey("width");
    public static final String kContentHeight = OutputKey("height");

    /**
     * kPropertyConfig shares the value "config" with kPanelKeyConfig.
     */
    public static final String kPropertyType = "propertyType";
    public static final String kPropertyConfig = "config";
    public static final String kPropertyClipBase = "clip";
    public static final String kPropertyTransition = "transition";
    public static final String kPropertyText = "text";
    public static final String kPropertySticker = "sticker";
    public static final String kPropertyCanvas = "canvas";
    public static final String kPropertyMask = "mask";
    public static final String kPropertyExtension = "extension";
    public static final String kPropertyLookup = "lookup";

    /**
     * "text", "lookup" and "sticker" here equal kPropertyText, kPropertyLookup and
     * kPropertySticker, as well as the matching kMaterialType* values.
     */
    public static final String kGroup = "group";
    public static final String kClipMain = "main";
    public static final String kClipPip = "pip";
    public static final String kClipText = "text";
    public static final String kClipLookup = "lookup";
    public static final String kClipSticker = "sticker";
    public static final String kClipEffect = "effect"; //特效
    public static final String kClipMusic = "music"; //音乐轨道

    public static final String kClipCustomize = "customize";

    /**
     * kClipTranslate, kClipRotate and kClipScale all hold "Transform". A comparison against any
     * one of them also matches the other two, so the three cannot be told apart by value.
     */
    public static final String kClipSplit = "Split";//分割
    public static final String kClipBgMusic = "bgMusic";
    public static final String kClipDel = "Delete";//删除
    public static final String kClipTranslate = "Transform";//平移
    public static final String kClipRotate = "Transform";//旋转
    public static final String kClipScale = "Transform";//缩放
    public static final String kClipSpeed = "Speed";//调整片段的速度


    public static final String kActionEditCrop = "actionEditCrop";
    public static final String kActionEffectFilter = "actionEffectFilter";
    public static final String kActionSound = "actionSound";
    public static final String kActionAlbumCrop = "actionAlbumCrop";
    public static final String kActionEffectText = "actionEffectText";
    public static final String kActionEffectSticker = "actionEffectSticker";
    public static final String kActionEffectTime = "actionEffectTime";

    /**
     * Attachment scopes, one "attach" string for each level: global, track, panel and clip.
     */
    public static final String kAtAll = "attachGlobal";
    public static final String kAtTrack = "attachTrack";
    public static final String kAtPanel = "attachPanel";
    public static final String kAtClip = "attachClip";

    /**
     * kKeyVideoTrackIndex is "videoIndex" while kKeyAudioTrackIndex is "indexAudio". The word
     * order differs, so each must be used exactly as written.
     */
    public static final String kKeyVideoTrackIndex = "videoIndex";
    public static final String kKeyAudioTrackIndex = "indexAudio";
    public static final String kKeyTrackIndex = "trackIndex";


    public static final String kKeyName = "name";

    /**
     * Returns "_InnerKey_" followed by key, so "Name" gives "_InnerKey_Name". A null key gives
     * "_InnerKey_null" through Java string concatenation. $ipChange is read once into a local, so
     * the null check and the dispatch see the same object even if another thread changes the field
     * in between.
     */
    public static final String InnerKey(final String key) {
        final IpChange change = $ipChange;
        // When $ipChange is set, the call goes to it instead. It passes the method name with its
        // JVM descriptor, plus the arguments in an Object array, and the result is cast to String.
        // The local fallback is then skipped.
        if (change != null && change instanceof IpChange) {
            return (String)change.ipc$dispatch("InnerKey.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{key});
        } else {
            return "_InnerKey_" + key;
        }
    }
    /**
     * Same pattern as InnerKey with the "_ResIdKey_" marker; kMaterialKeyMainResId is its only
     * caller in this class.
     */
    public static final String ResIdKey(final String key) {
        final IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String)change.ipc$dispatch("ResIdKey.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{key});
        } else {
            return "_ResIdKey_" + key;
        }
    }

    /**
     * Same pattern with "_TempKey_", used by kResourceEmbeddedPath, kEditingIsFastMode and
     * kEditingClipSourceId.
     */
    public static final String TempKey(final String key) {
        final IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String)change.ipc$dispatch("TempKey.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{key});
        } else {
            return "_TempKey_" + key;
        }
    }

    /**
     * Same pattern with "_OutputKey_", used by kContentWidth and kContentHeight. The four helpers
     * differ only in their marker and in the name passed to dispatch.
     */
    public static final String OutputKey(final String key) {
        final IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String)change.ipc$dispatch("OutputKey.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{key});
        } else {
            return "_OutputKey_" + key;
        }
    }
}
