// Stand-in for the Tangram layout engine's internal-error support (com.tmall.wireless.tangram3.support.d).
package com.tmall.wireless.tangram3.support;

public class d {
}
