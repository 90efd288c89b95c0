/*
 * Holds a fixed two-element array of attribute resource ids.
 */
package com.brinevo.sns.app;

public final class AttrIds {

	public static final int[] attrIds = {
		2130771968, 2130771969
	};

}
