/*
 * Stand-in (stubs/) for com.use.bwc.BwcInitCallback of the optional BWC module: told whether to start an operator SDK ("0" = do not).
 */
package com.use.bwc;

public interface BwcInitCallback {
	void initOperator(String operator);
}
