/*
 * Immutable insight row holding a display name, a type code and a count; the constructor takes
 * type before count.
 */
package com.ixlenex.adam.insight.a;

public final class InsightItem
{
	public final String name;
	public final int count;
	public final int type;

	public InsightItem(String name, int type, int count)
	{
		this.name = name;
		this.count = count;
		this.type = type;
	}
}
