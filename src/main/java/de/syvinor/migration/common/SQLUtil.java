package de.syvinor.migration.common;

/**
 * Makes a value safe inside a single-quoted MySQL string literal.
 */
public final class SQLUtil {

	private SQLUtil() {
	}

	public static String escape(String value) {
		if (value == null) {
			return null;
		}
		// Backslashes are doubled before quotes are escaped; the other order would double the
		// backslash just added. Example: O'Neil \ becomes O\'Neil \\.
		return value.replace("\\", "\\\\").replace("'", "\\'");
	}
}
