/*
 * Mutable request bean: callers fill id and status through the setters and read them back through
 * the getters, and both boxed fields stay null when unset.
 */
package com.taltevo.rest.techpark.expansion;

/**
 * The parameters of /techpark/entry/updateApplyEntryStatus.
 */
public class UpdateApplyEntryStatusCommand {
    private Long id;
    private Byte status;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }
}
