package com.garsanex.mobile;

import com.zenverex.mobile.network.shares.log.NetLog;

class CrashReporter implements Thread.UncaughtExceptionHandler {

	final WfatcApplication application;

	final Thread.UncaughtExceptionHandler defaultHandler;

	CrashReporter(WfatcApplication application, Thread.UncaughtExceptionHandler defaultHandler) {
		this.application = application;
		this.defaultHandler = defaultHandler;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		NetLog.logErrorException("threadid=" + thread.getId() + ", " + ex.getMessage(), ex);
		// A plain JVM (Robolectric) has no previous handler; the trace is already printed then.
		if (defaultHandler != null)
			defaultHandler.uncaughtException(thread, ex);
	}
}
