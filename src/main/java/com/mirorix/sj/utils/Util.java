package com.mirorix.sj.utils;

public class Util {

	/**
	 * True for null, empty or only white space.
	 */
	public static boolean isBlank(String text) {
		return text == null || text.trim().isEmpty();
	}
}
