// Stand-in for the share UI engine's list item base (com.taobao.share.ui.engine.structure.StructureItem): the base of a share panel's friend item; no caller uses a member of it.
package com.taobao.share.ui.engine.structure;

public class StructureItem {
}
