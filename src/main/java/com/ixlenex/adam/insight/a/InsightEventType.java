package com.ixlenex.adam.insight.a;

/**
 * The states a Resource reports.
 */
public final class InsightEventType
{
	/**
	 * Three distinct values, so a state can be matched in a switch.
	 */
	public static final int LOADING = 0;
	public static final int SUCCESS = 1;
	public static final int ERROR = 2;
}
