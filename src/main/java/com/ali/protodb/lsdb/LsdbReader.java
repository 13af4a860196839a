package com.ali.protodb.lsdb;

/** The LSDB store's readers (written from LSDBInputStream, which implements it; no file calls it). */
public interface LsdbReader {
}
