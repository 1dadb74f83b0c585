/*
 * Immutable load result with a status taken from InsightEventType. The private constructor leaves
 * the three factories as the only way to build one: loading sets neither data nor message, success
 * sets data only, and error sets the message only.
 */
package com.ixlenex.adam.insight.a;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public final class Resource<T>
{
	public final int status;

	@Nullable
	public final T data;

	@Nullable
	public final String message;

	private Resource(int status, @Nullable T data, @Nullable String message)
	{
		this.status = status;
		this.data = data;
		this.message = message;
	}

	public static <T> Resource<T> loading()
	{
		return new Resource<>(InsightEventType.LOADING, null, null);
	}

	public static <T> Resource<T> success(@NonNull T data)
	{
		return new Resource<>(InsightEventType.SUCCESS, data, null);
	}

	public static <T> Resource<T> error(String message)
	{
		return new Resource<>(InsightEventType.ERROR, null, message);
	}
}
