/*
 * Holds three point-balance values as Strings, each tagged with a @ResultField name giving its
 * lowercase result key. Unlike most of the trade models here, it is not Serializable.
 */
package com.zenverex.mobile.application.packet.trade.model;

import com.zenverex.mobile.model.ResultField;

/**
 * 用户积分
 */
public class UserIntegral {
	/**
	 * The tag is separate from the Java name, so renaming the field does not change the key it is
	 * tagged with. The getters and setters only store and return text.
	 */
	@ResultField(name="cm_freez_integral_value")
	private String cmFreezIntegralValue;      //当期冻结   CM_FREEZ_INTEGRAL_VALUE 
    @ResultField(name="cm_integral_value")
	private String cmIntegralValue; //当期积分     CM_INTEGRAL_VALUE  
    @ResultField(name="curr_month_overdue_integral")
	private String currMonthOverdueIntegral;               //本月过期   CURR_MONTH_OVERDUE_INTEGRAL
	
	public String getCmFreezIntegralValue() {
		return cmFreezIntegralValue;
	}
	public String getCmIntegralValue() {
		return cmIntegralValue;
	}
	public String getCurrMonthOverdueIntegral() {
		return currMonthOverdueIntegral;
	}
	public void setCmFreezIntegralValue(String cmFreezIntegralValue) {
		this.cmFreezIntegralValue = cmFreezIntegralValue;
	}
	public void setCmIntegralValue(String cmIntegralValue) {
		this.cmIntegralValue = cmIntegralValue;
	}
	public void setCurrMonthOverdueIntegral(String currMonthOverdueIntegral) {
		this.currMonthOverdueIntegral = currMonthOverdueIntegral;
	}

}
