/*
 * Request payload whose query is sent as JSON text. Callers fill a QueryBuilder through builder()
 * or builder(QueryBuilder), then call done(), which serialises it into builderJson and drops the
 * builder; builderJson is the field that must be non-null for validation.
 */
package com.taltevo.pay.order;

import com.taltevo.pay.base.AccountBaseCommand;
import com.taltevo.query.QueryBuilder;
import com.taltevo.util.StringHelper;

import javax.validation.constraints.NotNull;

public class QueryOrderPaymentsCommand extends AccountBaseCommand {
    @NotNull
    private String                                      builderJson;

    private QueryBuilder                                queryBuilder;

    public QueryOrderPaymentsCommand() {
    }

    /**
     * Lazily creates the builder, so repeated calls before done() return the same instance; after
     * done() a fresh, empty builder is created.
     */
    public QueryBuilder builder() {
        if(queryBuilder == null) {
            queryBuilder = new QueryBuilder();
        }

        return queryBuilder;
    }

    public QueryOrderPaymentsCommand builder(QueryBuilder builder) {
        this.queryBuilder = builder;
        return this;
    }

    public QueryOrderPaymentsCommand done() {
        this.builderJson = StringHelper.toJsonString(queryBuilder);

        this.queryBuilder = null;
        return this;
    }

    /**
     * @see QueryOrderPaymentsCommand#builderJson
     */
    public String getBuilderJson() {
        return builderJson;
    }

    /**
     * @see QueryOrderPaymentsCommand#builderJson
     */
    public void setBuilderJson(String builderJson) {
        this.builderJson = builderJson;
    }

}
