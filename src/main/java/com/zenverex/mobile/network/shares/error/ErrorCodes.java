/*
 * Defines negative error codes and looks up their texts in a properties resource loaded once at
 * class load, keyed by the code as a decimal string. If loading throws IOException, the table
 * stays empty and every lookup returns null.
 */
package com.zenverex.mobile.network.shares.error;

import com.garsanex.mobile.R;
import com.garsanex.mobile.WfatcApplication;
import com.zenverex.mobile.network.shares.response.CodeResult;
import com.zenverex.mobile.network.shares.response2.Message2;

import java.io.IOException;
import java.util.Properties;

public class ErrorCodes {
	public final static int ERROR_CONNECT_FAILED = -100;
	public final static int ERROR_TIMEOUT = -101;
	public final static int ERROR_CLOSED = -102;
	public final static int ERROR_PARAM = -103;
	
	public final static int ERROR_AUTH = -200;
	public final static int ERROR_SERVER = -201;
	public final static int ERROR_PROTOCOL = -202;
	

	private static Properties messages = null;
	static{
		messages = new Properties();
		try {
			messages.load(WfatcApplication.getInstance().getApplicationContext().getResources().openRawResource(R.raw.cmnct_info));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static Message2 newResult(int code, int type){
		// The type goes into CodeResult's constructor; e.g. newResult(-101, t) sets code -101 and
		// the text stored under key "-101", on channel 1.
		Message2 ret = new CodeResult(type);
		ret.setCode(code);
		ret.setText(messages.getProperty(String.valueOf(code)));
		ret.setChannel(1);
		return ret;
	}
	
	public static String getMessage(int code){
		return (String)messages.get(String.valueOf(code));
	}
}
