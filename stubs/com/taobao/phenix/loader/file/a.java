// Stand-in for com.taobao.phenix.loader.file.a, a class that the first commit uses and holds in no file of its package, written from its callers: the Phenix image loader's default local file loader, the b that LazyFileLoader makes when none is held.
package com.taobao.phenix.loader.file;

public class a implements b {
}
