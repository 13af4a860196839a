/*
 * Collects ExecutionResults in insertion order. Duplicates are kept, since the list is never
 * checked for them, and toString prints the list's own form.
 */
package com.taobao.android.job.core.task;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * a list of {@link ExecutionResult}s
 */
public final class ResultList<T, R> {

	private List<ExecutionResult<T, R>> results = new ArrayList<ExecutionResult<T, R>>();

	public void add(ExecutionResult<T, R> result) {
		results.add(result);
	}

	/**
	 * A null collection throws NullPointerException from ArrayList.addAll.
	 */
	public void addAll(Collection<ExecutionResult<T, R>> results) {
		this.results.addAll(results);
	}

	@Override
	public String toString() {
		return results.toString();
	}

}
