package com.taltevo.query;

/**
 * One sort order of a pay list query.
 */
public class SortSpec {
}
