/*
 * Describes one banner by id, name and poster path, plus a type code and a data string for its tap
 * action.
 */
package com.taltevo.rest.banner;

/**
 * A launchpad banner: its picture and the action a tap on it dispatches.
 */
public class BannerDTO {
    private Long id;
    private String name;
    /**
     * A path string, not a URL object; nothing here resolves it.
     */
    private String posterPath;
    /**
     * A boxed Byte code that selects the kind of action; its values are not defined in this class.
     */
    private Byte actionType;
    /**
     * Kept as a plain string, so whatever the action needs travels as text rather than as typed
     * fields.
     */
    private String actionData;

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

    public String getPosterPath() {
        return posterPath;
    }

    public void setPosterPath(String posterPath) {
        this.posterPath = posterPath;
    }

    public Byte getActionType() {
        return actionType;
    }

    public void setActionType(Byte actionType) {
        this.actionType = actionType;
    }

    public String getActionData() {
        return actionData;
    }

    public void setActionData(String actionData) {
        this.actionData = actionData;
    }
}
