/*
 * Declares a SecurityCode subclass with no added fields, methods or constructors.
 */
package com.zenverex.mobile.network.response;

import com.zenverex.mobile.network.quote2.SecurityCode;

public class ReplyHeader extends SecurityCode {
}
