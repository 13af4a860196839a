// Stand-in for the image picker SDK's request settings (com.taobao.android.pissarro.external.Config): what a picker or editor is opened with; the picker is not rebuilt, so nothing reads them.
package com.taobao.android.pissarro.external;

public class Config {
}
