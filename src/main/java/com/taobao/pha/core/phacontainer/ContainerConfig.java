package com.taobao.pha.core.phacontainer;

/**
 * The container settings of a PHA environment that the host gives them.
 */
public interface ContainerConfig {
}
