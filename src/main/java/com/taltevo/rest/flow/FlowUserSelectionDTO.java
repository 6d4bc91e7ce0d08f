/*
 * Bean describing one processor candidate by id, selection type, display name and belong type,
 * with no validation on any field.
 */
package com.taltevo.rest.flow;

/**
 * A candidate processor (a user, manager or position) for the next flow step.
 */
public class FlowUserSelectionDTO {
    private Long id;
    /**
     * A raw string; FlowUserSelectionType defines manager and position as codes, but nothing here
     * restricts the value to those two.
     */
    private String selectType;
    private String selectionName;
    private String belongType;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSelectType() {
        return selectType;
    }

    public void setSelectType(String selectType) {
        this.selectType = selectType;
    }

    public String getSelectionName() {
        return selectionName;
    }

    public void setSelectionName(String selectionName) {
        this.selectionName = selectionName;
    }

    public String getBelongType() {
        return belongType;
    }

    public void setBelongType(String belongType) {
        this.belongType = belongType;
    }
}
