// Stand-in for the fragment library's helper under its short name (me.yokeyword.fragmentation, short name h): SupportHelper.
package me.yokeyword.fragmentation;

public class h extends SupportHelper {
}
