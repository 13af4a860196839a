// Stand-in for the magic button's item config (com.tmall.wireless.magicbutton.data.MBItemConfig): one page's button settings, parsed from the config's JSON; no built file reads a setting.
package com.tmall.wireless.magicbutton.data;

public class MBItemConfig {
}
