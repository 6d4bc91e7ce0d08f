/*
 * Request payload for listing order payments: an optional filter condition, paging by offset and
 * limit, a countResultSet value held as an Integer, and an ordered list of sort specs. Every field
 * may be null; nothing here sets defaults or checks ranges, so a null limit or negative offset
 * passes through as given.
 */
package com.taltevo.pay.order;

import com.taltevo.pay.base.AccountBaseCommand;
import com.taltevo.query.QueryCondition;
import com.taltevo.query.SortSpec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ListOrderPaymentsCommand extends AccountBaseCommand {
    private QueryCondition          condition;
    private Long                    offset;
    private Long                    limit;
    private Integer                 countResultSet;

    /**
     * Stays null until a setter runs, so getSortSpecs can return null.
     */
    private List<SortSpec>          sortSpecs;

    public ListOrderPaymentsCommand() {
    }

    /**
     * @see ListOrderPaymentsCommand#condition
     */
    public QueryCondition getCondition() {
        return condition;
    }

    /**
     * @see ListOrderPaymentsCommand#condition
     */

    public void setCondition(QueryCondition condition) {
        this.condition = condition;
    }

    /**
     * @see ListOrderPaymentsCommand#sortSpecs
     */
    public List<SortSpec> getSortSpecs() {
        return sortSpecs;
    }

    /**
     * @see ListOrderPaymentsCommand#sortSpecs
     */

    public void setSortSpecs(List<SortSpec> sortSpecs) {
        // Stores the caller's list itself, so later varargs calls add into that same list.
        this.sortSpecs = sortSpecs;
    }

    /**
     * @see ListOrderPaymentsCommand#sortSpecs
     */
    public void setSortSpecs(SortSpec... sortSpecs) {
        // The varargs form appends rather than replaces: calling it with A and then with B leaves
        // [A, B]; it creates an ArrayList only when no list exists yet.
        if (this.sortSpecs == null) {
            this.sortSpecs = new ArrayList<SortSpec>();
        }
        Collections.addAll(this.sortSpecs, sortSpecs);
    }

    /**
     * @see ListOrderPaymentsCommand#offset
     */
    public Long getOffset() {
        return offset;
    }

    /**
     * @see ListOrderPaymentsCommand#offset
     */
    public void setOffset(Long offset) {
        this.offset = offset;
    }

    /**
     * @see ListOrderPaymentsCommand#limit
     */
    public Long getLimit() {
        return limit;
    }

    /**
     * @see ListOrderPaymentsCommand#limit
     */
    public void setLimit(Long limit) {
        this.limit = limit;
    }

    /**
     * @see ListOrderPaymentsCommand#countResultSet
     */
    public Integer getCountResultSet() {
        return countResultSet;
    }

    /**
     * @see ListOrderPaymentsCommand#countResultSet
     */
    public void setCountResultSet(Integer countResultSet) {
        this.countResultSet = countResultSet;
    }
}
