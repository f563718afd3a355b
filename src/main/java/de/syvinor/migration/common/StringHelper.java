/*
 * Treats null, empty and whitespace-only strings alike as blank.
 */
package de.syvinor.migration.common;

public final class StringHelper {

	private StringHelper() {
	}

	public static boolean isBlank(String value) {
		return value == null || value.trim().isEmpty();
	}
}
