package com.taltevo.rest.common;

/**
 * The action data of a service alliance launchpad item (type, parentId, displayType); Action2Router reads it from JSON.
 */
public class ServiceAllianceActionData2 {
    public Long type;
    public Long parentId;
    public String displayType;
}
