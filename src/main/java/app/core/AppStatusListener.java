package app.core;

/** A listener to the app's foreground and background state; {@link SwitchBackgroundListener} extends it (no caller reads a member of it). */
public interface AppStatusListener {
}
