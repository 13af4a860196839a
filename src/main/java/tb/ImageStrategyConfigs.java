package tb;

/**
 * The image loading strategies of the share pages by use: a contact's logo on the send bar is
 * loaded as an avatar.
 */
public class ImageStrategyConfigs {
    public static final com.taobao.tao.image.ImageStrategyConfig CONTACT_LOGO = ShareImageStrategy.AVATAR_CONFIG;
}
