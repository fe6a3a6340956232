/*
 * Hands out a new, empty ArrayList of the element type on each call.
 */
package com.eb2.elogging.read.listener.aggregate;

import java.util.ArrayList;
import java.util.List;

public class CollectionFactory<T> {

    public List<T> createList() {
        return new ArrayList<T>();
    }

}
