package app.core;

/**
 * One named id source that IdRegistry keeps in its source map (putSource/getSource). No file reads
 * a member of one.
 */
public class SourceEntry {
}
