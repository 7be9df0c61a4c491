/*
 * Defines a keyed cache that exposes its linked entries, lets callers walk them from either end,
 * and lists entries or values in both orders.
 */
package com.garsanex.mobile;

import java.util.List;

public interface CacheMap<K, V> {
	public CacheEntry<K, V> head();

	public CacheEntry<K, V> tail();

	public void put(K key, V value) ;

	public V get(K key) ;
	
	public void replace(K key, V value) ;
	
	public V remove(K key) ;
	
	public List<CacheEntry<K, V>> entriesOldestFirst() ;

	public List<CacheEntry<K, V>> entriesNewestFirst() ;
	
	public boolean containsKey(K key)	;
	
	public CacheEntry<K, V> findEntry(K key) ;
	
	public List<V> values();
	
	public void clear();
}
