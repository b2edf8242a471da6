/*
 * Declares a class with no fields or methods beyond an empty public constructor.
 */
package com.veldatia.bamahui.utils;

public class AuthCodeManager {
	public AuthCodeManager() {

	}
}
