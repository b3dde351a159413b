/*
 * Stand-in for the maker's com.lambdalogic library, which is not to be had: written from this project's callers,
 * with only the members that they call.
 */
package com.lambdalogic.util;

import java.util.ArrayList;
import java.util.Collections;

public class CollectionsHelper {

	/**
	 * @param values Array may be null or empty
	 * @return A new ArrayList with the values, empty if values is null.
	 */
	@SafeVarargs
	public static <T> ArrayList<T> createArrayList(T... values) {
		ArrayList<T> list = new ArrayList<>();
		if (values != null) {
			Collections.addAll(list, values);
		}
		return list;
	}

}
