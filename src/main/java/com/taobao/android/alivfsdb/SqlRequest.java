/*
 * Carries one SQL statement with its flags, arguments and optional extension processing. For a
 * typed request, preprocess must run before execution: it turns extSql into the executable sql and
 * keeps a side value in extResult. postprocess then passes the execution result and that side
 * value back to the same processor.
 */
package com.taobao.android.alivfsdb;

import android.text.TextUtils;

public class SqlRequest {

	public static final String PREFIX_SQL_ATTACH = "ATTACH";
	public static final String PREFIX_SQL_DETACH = "DETACH";

	// SQL statements and options
	public String sql;

	public boolean isQuery = false;

	public boolean isBatch = false;
	public boolean isTransaction = false;
	public boolean cacheable = false; // not implemented

	// Extensions
	public Object extResult = null;

	// Extended Statements
	public String extSql = null;
	public ExtProcessor extProcessor = null;
	public String statementType = null;

	/**
	 * True only for a non-empty statementType, which is the same test preprocess and postprocess
	 * make with TextUtils.isEmpty.
	 */
	public boolean hasExtension() {
		return (statementType != null && statementType.length() > 0);
	}

	// Custom tasks : hooks
	public PreHook preHook = null;
	public PostHook postHook = null;

	// Monitoring
	public boolean statsEnabled = false;
	//not used
	public double costStart = 0d;
	public double costEnd = 0d;
	// Transaction
	public DbOperation transactionBody;
	// Arguments
	public Object[] args = null;

	public AliDB db;

	public SqlRequest(final String sql, boolean isQuery){
	    this(sql, isQuery, null);
	}

	public SqlRequest(final String sql, boolean isQuery, final Object[] args) {
		this.sql = sql;
		this.isQuery = isQuery;
		this.args = args;
	}

	/**
	 * This constructor leaves sql null, so preprocess must fill it before the request can run.
	 */
	public SqlRequest(final String type, final String sql, final ExtProcessor processor, boolean isQuery) {
		this.extSql = sql;
		this.statementType = type;
		this.isQuery = isQuery;
		this.extProcessor = processor;
	}

	public void setPreHook(final PreHook preHookTask) {
		this.preHook = preHookTask;
	}

	public void setPostHook(final PostHook postHookTask) {
		this.postHook = postHookTask;
	}

	// *** CALLBACK METHODS *** //

	/**
	 * Hook: before the statement is executed
	 */
	public DbError preprocess() {
		// Untyped requests keep their sql unchanged and get a null error back.
		if (!TextUtils.isEmpty(this.statementType)) {
			if (this.extProcessor == null || this.extSql == null)
				return new DbError(-10, "sqlext process exception");

			try {
				SqlArgument arg = this.extProcessor.processSql(this.extSql);
				// The argument's key becomes the SQL that runs, and its value is kept for
				// processResult.
				this.sql = arg.key;
				this.extResult = arg.value;
			} catch (Throwable e) {
				return new DbError(-10, "sqlext process exception");
			}
		}
		return null;
	}

	/**
	 * Hook: after the statement was executed. Get the result to modify.
	 */
	public DbResult postprocess(DbResult result) {
		// A missing result becomes error code -1.
		if (result == null)
			return new ClosedDbError(new DbError(-1, "General error"));

		if (!TextUtils.isEmpty(this.statementType)) {
			// Any execution error is replaced by code -10, so the original code and message are
			// lost.
			if (result.error != null)
				result = new ClosedDbError(
						new DbError(
								-10, "sqlext process exception"));
			else {
				try {
					Object ret = this.extProcessor.processResult(result, this.extResult);
					// The processor's return value replaces the raw result.
					result = new ClosedDbError(null, ret);
				} catch (Throwable e) {
					result = new ClosedDbError(new DbError(-10,
							"sqlext process exception"));
				}
			}
		}
		return result;
	}

}
