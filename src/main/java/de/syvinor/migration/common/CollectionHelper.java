/*
 * Treats a null collection the same as an empty one.
 */
package de.syvinor.migration.common;

import java.util.Collection;

public final class CollectionHelper {

	private CollectionHelper() {
	}

	public static boolean isEmpty(Collection<?> collection) {
		return collection == null || collection.isEmpty();
	}
}
