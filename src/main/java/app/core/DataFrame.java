package app.core;

/**
 * A frame of data read from a network session (written from anet.channel.SessionListener, which
 * hands one with the bytes read, their offset and length; no file reads a member of it).
 */
public class DataFrame {
}
