package com.taltevo.android.vendor.modual.propertyrepairflow.model;

/**
 * One row of the repair flow's pickers: an id, its display text, whether it is chosen, whether it has children to
 * drill into, and the object the row was built from.
 */
public class ChooseType {
    private long id;
    private String type;
    private boolean choosen;
    private boolean haveChildren;
    private Object object;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isChoosen() {
        return choosen;
    }

    public void setChoosen(boolean choosen) {
        this.choosen = choosen;
    }

    public boolean isHaveChildren() {
        return haveChildren;
    }

    public void setHaveChildren(boolean haveChildren) {
        this.haveChildren = haveChildren;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
