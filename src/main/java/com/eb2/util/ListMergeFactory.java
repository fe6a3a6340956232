/*
 * Flattens a list of lists into one new list, array-backed or linked, keeping elements in
 * outer-then-inner order.
 */
package com.eb2.util;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ListMergeFactory {

    public static List mergeLists(List<List> lists){
        List result = new ArrayList();
        // An empty outer list returns an empty result, and duplicates are kept.
        for (List list : lists) {
            result.addAll(list);
        }
        return result;
    }

    public static List mergeListsToLinkedList(List<List> lists){
        // Same concatenation as mergeLists, but the result is a LinkedList.
        List result = new LinkedList();
        for (List list : lists) {
            result.addAll(list);
        }
        return result;
    }
}
