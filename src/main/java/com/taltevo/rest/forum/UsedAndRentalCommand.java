package com.taltevo.rest.forum;

/**
 * The used-goods or rental listing a post embeds.
 */
public class UsedAndRentalCommand {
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
