/*
 * Declares an empty class with no fields, constructors or methods of its own.
 */
package com.ali.protodb.lsdb;

public class LsdbHelper {
}
