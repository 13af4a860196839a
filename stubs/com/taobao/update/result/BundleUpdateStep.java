// Stand-in for the update SDK's bundle update step (com.taobao.update.result.BundleUpdateStep): the step of a bundle update that a patch listener is told of; no update SDK runs here.
package com.taobao.update.result;

public class BundleUpdateStep {
}
