/*
 * Holds one public string constant, secu_init_ok, named securityInitOk.
 */
package com.zenverex.mobile.network.quote;

public class SecurityInitTopics {

    public final static String securityInitOk = "secu_init_ok";
}
