/*
 * Empty marker interface with no members for implementing classes to provide.
 */
package com.alibaba.mobileim.wxlib.di;

public interface IKeepClassForProguard {
    
}
