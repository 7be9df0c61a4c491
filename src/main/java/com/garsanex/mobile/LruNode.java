/*
 * Serves as the list node for LruCache, holding a raw-typed key and value, neighbour links and a
 * timestamp. The owning cache rewires prev and next directly; apart from the constructor, the node
 * only reads them.
 */
package com.garsanex.mobile;

class LruNode implements CacheEntry {
	final LruCache owner;
	LruNode prev;
	LruNode next;
	final Object key;
	Object value;
	/**
	 * Set when the node is created; LruCache.replace refreshes it on each overwrite.
	 */
	private long timestamp = System.currentTimeMillis();

	LruNode(LruCache owner, LruNode prev, LruNode next, Object key, Object value) {
		this.owner = owner;
		this.prev = prev;
		this.next = next;
		this.key = key;
		this.value = value;
	}

	/**
	 * @param value
	 *            the value to set
	 */
	void setValue(Object value) {
		this.value = value;
	}

	public Object getKey() {
		return key;
	}

	/**
	 * @param timestamp
	 *            the timestamp to set
	 */
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public Object getValue() {
		return value;
	}

	public CacheEntry next() {
		return prev;
	}

	public CacheEntry prev() {
		return next;
	}

	public long getTimestamp() {
		return timestamp;
	}

	/**
	 * Removes this node's key from the owning cache and returns the removed value, so afterwards
	 * the entry is no longer listed; if the key is already gone, this yields null.
	 */
	public Object fetchValue() {
		return owner.remove(key);
	}

	/**
	 * Prints this key plus each neighbour's key and value class name; e.g. when prev is the head
	 * sentinel, that part reads key=null:null.
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("('");
		sb.append("key=").append(getKey()).append('\'');
		sb.append(", prev: '");
		if (prev != null) {
			sb.append("key=").append(prev.key).append(':');
			if (prev.getValue() == null)
				sb.append("null");
			else
				sb.append(prev.getValue().getClass().getSimpleName());
		} else
			sb.append("null");

		sb.append("', next: '");
		if (next != null) {
			sb.append("key=").append(next.key).append(':');
			if (next.getValue() == null)
				sb.append("null");
			else
				sb.append(next.getValue().getClass().getSimpleName());
		} else
			sb.append("null");
		sb.append("')");
		return sb.toString();
	}

}
