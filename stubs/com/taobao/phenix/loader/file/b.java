// Stand-in for com.taobao.phenix.loader.file.b, an interface that the first commit uses and holds in no file of its package, written from its callers: the Phenix image loader's local file loader type, which app/core's LazyFileLoader makes once and hands out (no caller calls a member of it).
package com.taobao.phenix.loader.file;

public interface b {
}
