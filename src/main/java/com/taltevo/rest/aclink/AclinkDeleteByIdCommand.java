package com.taltevo.rest.aclink;

/**
 * The parameters of /aclink/deleteDoorAuth: the authorisation to withdraw.
 */
public class AclinkDeleteByIdCommand {
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
