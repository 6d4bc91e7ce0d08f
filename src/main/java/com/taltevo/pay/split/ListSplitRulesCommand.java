/*
 * Request for listing split rules, with an optional filter condition and an ordered list of sort
 * specifications. Both start out null.
 */
package com.taltevo.pay.split;

import com.taltevo.pay.base.AccountBaseCommand;
import com.taltevo.query.QueryCondition;
import com.taltevo.query.SortSpec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ListSplitRulesCommand extends AccountBaseCommand {

    private QueryCondition condition;
    private List<SortSpec> sortSpecs;

    public QueryCondition getCondition() {
        return condition;
    }

    public void setCondition(QueryCondition condition) {
        this.condition = condition;
    }

    public List<SortSpec> getSortSpecs() {
        return sortSpecs;
    }

    public void setSortSpecs(List<SortSpec> sortSpecs) {
        this.sortSpecs = sortSpecs;
    }

    /**
     * Appends instead of replacing, and creates the list on first use. Calling it with a, then
     * with b and c, leaves [a, b, c]. After the List setter, it adds into the very list the caller
     * passed.
     */
    public void setSortSpecs(SortSpec... sortSpecs) {
        if (this.sortSpecs == null) {
            this.sortSpecs = new ArrayList<SortSpec>();
        }
        Collections.addAll(this.sortSpecs, sortSpecs);
    }

}
