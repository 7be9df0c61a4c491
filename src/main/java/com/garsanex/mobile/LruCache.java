/*
 * Keeps key-value pairs in a doubly linked list between two sentinel nodes, appending new keys
 * just before the tail so list order is insertion order. Lookups scan the list linearly by key
 * equality. Putting an existing key overwrites its value and timestamp in place without moving it.
 * Most public methods lock the cache itself, and the list views copy node references into a new
 * ArrayList.
 */
package com.garsanex.mobile;

import java.util.ArrayList;
import java.util.List;

public class LruCache<K, V> implements CacheMap<K, V> {
	/**
	 * Sentinels with null key and value; real entries always lie strictly between them, and the
	 * constructor links head to tail so an empty cache is just the two sentinels.
	 */
	private final LruNode head = new LruNode(this, null, null, null, null);
	private final LruNode tail = new LruNode(this, head, null, null, null);

	public LruCache() {
		head.next = tail;
	}
    
	private void removeEntry(LruNode e) {
		unlinkEntry(e);
	}

	/**
	 * Inserts right after current; put passes tail.prev, so the new node lands just before the
	 * tail sentinel.
	 */
	private void addEntry(LruNode current, K key, V value) {
		LruNode newNode = new LruNode(this, current, current.next, key, value);
		current.next.prev = newNode;
		current.next = newNode;
	}

	private void unlinkEntry(LruNode e) {
		LruNode prev = e.prev;
		LruNode next = e.next;
		prev.next = next;
		next.prev = prev;
	}
	
	public CacheEntry<K, V> head() {
		return head;
	}

	/**
	 * Walks from the first real node to the tail sentinel, using the stored key's equals, and
	 * returns the earliest-inserted match or null.
	 */
	public synchronized CacheEntry<K, V> findEntry(K key) {
		LruNode e = head.next;
		while (e != tail) {
			if (e.key.equals(key))
				return e;
			e = e.next;
		}
		return null;
	}

	/**
	 * The inner calls take this lock again, and monitors are reentrant, so holding it here keeps
	 * the check and the insert or replace together; e.g. put(a,1), put(b,2), put(a,3) leaves order
	 * a, b with a holding 3.
	 */
	public void put(K key, V value) {
		synchronized (this) {
			synchronized (this) {
				if (!containsKey(key)) {
					addEntry(tail.prev, key, value);
				} else {
					replace(key, value);
				}
			}
		}
	}

	public CacheEntry<K, V> tail() {
		return tail;
	}

	public synchronized V get(K key) {
		V v = null;
		CacheEntry<K, V> e = findEntry(key);
		if (e != null) {
			v = e.getValue();
		}
		return v;
	}

	/**
	 * A missing key is ignored, so replace never adds an entry.
	 */
	public synchronized void replace(K key, V value) {
		LruNode e = (LruNode)findEntry(key);
		if (e != null) {
			e.setTimestamp(System.currentTimeMillis());
			e.setValue(value);
		}
	}

	/**
	 * Oldest means earliest inserted, because replace does not move a node.
	 */
	public synchronized List<CacheEntry<K, V>> entriesOldestFirst() {
		List<CacheEntry<K, V>> entries = new ArrayList<CacheEntry<K, V>>();
		LruNode e = head.next;
		while (e != tail) {
			entries.add(e);
			e = e.next;
		}
		return entries;
	}

	public synchronized boolean containsKey(K key) {
		return findEntry(key) != null;
	}

	/**
	 * The unlinked node keeps its own prev and next references; null is returned both for a
	 * missing key and for a stored null value.
	 */
	public synchronized V remove(K key) {
		LruNode e = (LruNode)findEntry(key);
		V v = null;
		if (e != null) {
			removeEntry(e);
			v = (V) e.getValue();
		}
		return v;
	}

	public synchronized List<CacheEntry<K, V>> entriesNewestFirst() {
		List<CacheEntry<K, V>> entries = new ArrayList<CacheEntry<K, V>>();
		LruNode e = tail.prev;
		while (e != head) {
			entries.add(e);
			e = e.prev;
		}
		return entries;
	}

	public List<V> values() {
		List<V> values = new ArrayList<V>();
		LruNode e = head.next;
		while (e != tail) {
			values.add((V) e.value);
			e = e.next;
		}
		return values;
	}
	
	/**
	 * Relinks the two sentinels to each other, dropping every node from the list in one step.
	 */
	public synchronized void clear() {
		head.next = tail;
		tail.prev = head;
	}
}
