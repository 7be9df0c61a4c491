/*
 * Checked exception that can carry a result Message2; when one is present, its text replaces the
 * usual message in getMessage and in printed traces.
 */
package com.zenverex.mobile.network.shares.error;

import com.zenverex.mobile.network.shares.response2.Message2;

import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;

public class ResultException extends Exception {
	
	private static final long serialVersionUID = 2397466668840718363L;
	private Message2 result = null;
	
	public ResultException() {
		
	}
	
	public ResultException(Message2 message) {
		// A null message leaves both the detail message and the result null.
		super(message == null ? null : message.getText());
		this.result = message;
	}

	public ResultException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public ResultException(String detailMessage) {
		super(detailMessage);
	}

	public ResultException(Throwable throwable) {
		super(throwable);
	}
	
	public Message2 getResult(){
		return this.result;
	}
	
	@Override
	public String getMessage() {
		return result == null ? super.getMessage() : result.getText();
	}
	
	@Override
	public void printStackTrace() {
		super.printStackTrace();
	}
	
	@Override
	public void printStackTrace(PrintStream err) {
		if(getMessage() != null){
			// Needed because OutputStream.write(byte[]) declares IOException; the bytes use the
			// platform default charset and are written with no separator before the standard
			// trace.
			try {
				err.write(getMessage().getBytes());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		super.printStackTrace(err);
	}
	
	@Override
	public void printStackTrace(PrintWriter err) {
		if(getMessage() != null){
			// PrintWriter.write throws nothing, so no try is needed here.
			err.write(getMessage());
		}
		super.printStackTrace(err);
	}
}
