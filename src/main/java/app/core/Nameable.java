/*
 * A single accessor through which buffer and shader sources expose their name.
 */
package app.core;

/**
 * 必定有名字的模块需要实现这个接口。
 */
public interface Nameable {
	String getName();
}
