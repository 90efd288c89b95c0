/*
 * Callback interface whose one method receives two Object values and a String.
 */
package com.lordafen.complete.bean;

public interface DataInterface {
	void dataCallback(Object obj, Object obj1, String str);
}
