// Stand-in for com.uploader.implement.c, a class that the first commit uses and holds in no file of its package, written from its callers: the file upload SDK's connection settings, which a task type hands to each connection it makes.
package com.uploader.implement;

public class c {
}
