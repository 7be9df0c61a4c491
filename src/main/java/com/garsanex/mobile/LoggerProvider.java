/*
 * Lazily fetches the DataService from CodeRepository once under a class lock; a null result is
 * fetched again on the next call.
 */
package com.garsanex.mobile;

public class LoggerProvider {
	
	private static DataService dataService;

	public static DataService getDataService() {
		if(dataService==null) {
			synchronized (LoggerProvider.class) {
				if(dataService==null) {
					dataService = CodeRepository.getDataService();
				}
			}
		}
		return dataService;
	}

}
