package com.garsanex.mobile;

public class LoggerProvider {
	
	private static DataService logger;

	/**
	 * This uses double-checked locking on an unsynchronized, non-volatile field.
	 */
	public static DataService getLogger() {
		if(logger==null) {
			synchronized (LoggerProvider.class) {
				if(logger==null) {
					logger = CodeRepository.getDataService();
				}
			}
		}
		return logger;
	}

}
