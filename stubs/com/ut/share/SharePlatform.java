// Stand-in for the share SDK's platforms (com.ut.share.SharePlatform): the apps a share can go to.
package com.ut.share;

public enum SharePlatform {
    Momo
}
