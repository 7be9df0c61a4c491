/*
 * Defines a cache entry: key, value, neighbour links, timestamp and value retrieval.
 */
package com.garsanex.mobile;

public interface CacheEntry<S, T> {

	public T getValue();

	public S getKey();

	public CacheEntry<S, T> next();

	public CacheEntry<S, T> prev();

	public long getTimestamp();

	T fetchValue();
}
