/*
 * Stand-in for com.tencent.mm.opensdk.constants.ConstantsAPI of the WeChat open SDK (not served by
 * any registry): the command type of a payment.
 */
package com.tencent.mm.opensdk.constants;

public interface ConstantsAPI {

	int COMMAND_PAY_BY_WX = 5;
}
