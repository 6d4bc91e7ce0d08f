package com.taltevo.rest.pmtask;

import java.util.List;

/**
 * The task privileges of the user, as PmTaskPrivilege codes.
 */
public class GetPrivilegesResponse {
    private List<String> privileges;

    public List<String> getPrivileges() {
        return privileges;
    }

    public void setPrivileges(List<String> privileges) {
        this.privileges = privileges;
    }
}
