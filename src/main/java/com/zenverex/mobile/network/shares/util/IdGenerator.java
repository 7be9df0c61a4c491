package com.zenverex.mobile.network.shares.util;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Sequence numbers for requests. 0 is kept for pushes and 1 for the quote login, and the ids stay
 * within the positive short range because WF packet ids are 16 bits.
 */
public final class IdGenerator {

	private static final AtomicInteger NEXT = new AtomicInteger(2);

	private IdGenerator() {
	}

	public static int nextId() {
		while (true) {
			int id = NEXT.get();
			// After 32767 (Short.MAX_VALUE) it wraps to 2, so 0 and 1 are never handed out.
			int next = id >= Short.MAX_VALUE ? 2 : id + 1;
			// Retry on a lost race, so two concurrent callers never get the same id from one step.
			if (NEXT.compareAndSet(id, next)) {
				return id;
			}
		}
	}
}
