package com.taltevo.query;

/**
 * A pay query, sent as JSON in QueryOrderPaymentsCommand.
 */
public class QueryBuilder {
}
