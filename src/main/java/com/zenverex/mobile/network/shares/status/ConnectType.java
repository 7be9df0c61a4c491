/*
 * Three connection-type constants numbered 0 to 2 with empty descriptions, plus lookup from the
 * number back to the constant.
 */
package com.zenverex.mobile.network.shares.status;

import android.annotation.SuppressLint;

import java.util.HashMap;
import java.util.Map;

public enum ConnectType {
	N(0, ""),
	S(1, ""),
	B(2, ""),
	;
		
    private Integer value;
    private String desc;
    
    @SuppressLint("UseSparseArrays")
    static Map<Integer,ConnectType> valueMap = new HashMap<Integer,ConnectType>();
    static{
    	// Runs after the constants exist, so values() sees all three; the map holds 0, 1 and 2.
    	ConnectType[] ms = ConnectType.values();
    	for(ConnectType m : ms){
    		valueMap.put(m.value, m);
    	}
    }
    
    ConnectType(Integer value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    /**
     * 取得 value 对应的描述
     * @param  value
     * @return desc
     */
    public static String descByValue(Integer value){
    	ConnectType tm = indexByValue(value);
    	return tm == null ? null : tm.getDesc();
    }
    
    /**
     * 取得 value 对应的枚举
     * @param  value
     * @return
     */
    public static ConnectType indexByValue(Integer value){
    	// Unknown or null values give null, and descByValue then returns null too.
    	return valueMap.get(value);
    }

    public String getDesc(){
    	return desc;
    }

    
    /**
     * 取得枚举的 value
     * @return value
     */
    public Integer getValue() {
        return value;
    }

    @Override
    public String toString() {
    	// Prints the number, so S shows as "1"; use name() for the constant's name.
    	return String.valueOf(this.value);
    }
}
