package com.taltevo.android.vendor.modual.workflow.model;

/**
 * A processor picked for the next flow step: a user or a whole selection, with its id, name and FlowEntityType code.
 */
public class ChoosenStaff {
    private Long id;
    private String name;
    private String type;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
