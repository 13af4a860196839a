// Stand-in for the crash reporter adapter's model type (com.alibaba.motu.crashreportadapter.module.ErrorModel): what is handed to the adapter to report.
package com.alibaba.motu.crashreportadapter.module;

public class ErrorModel {
}
