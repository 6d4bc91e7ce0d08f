package com.taltevo.query;

/**
 * A condition of a pay list query.
 */
public class QueryCondition {
}
