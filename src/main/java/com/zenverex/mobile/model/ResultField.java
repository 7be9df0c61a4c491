package com.zenverex.mobile.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 结果数据中的字段映射
 */
@Retention(RetentionPolicy.RUNTIME)
@Target( { ElementType.FIELD })
public @interface ResultField {
	/**
	 * 取对应结果中的名称，注意区分大小写，否则默认就用变量名
	 */
	public String name() default "";
}
