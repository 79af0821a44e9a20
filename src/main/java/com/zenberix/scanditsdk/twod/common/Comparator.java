/*
 * Declares an ordering callback over two untyped objects that returns an int.
 */
package com.zenberix.scanditsdk.twod.common;

public interface Comparator {

    public int compare(Object o1, Object o2);
}
