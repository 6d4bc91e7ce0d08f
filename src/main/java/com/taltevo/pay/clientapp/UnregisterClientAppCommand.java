/*
 * Request payload for removing a registered client app, identified by its id, with account data
 * inherited from AccountBaseCommand.
 */
package com.taltevo.pay.clientapp;

import com.taltevo.pay.base.AccountBaseCommand;

import javax.validation.constraints.NotNull;

/**
 * <ul>
 * <li>clientAppId: ClientApp ID</li>
 * </ul>
 */
public class UnregisterClientAppCommand extends AccountBaseCommand {
    /**
     * Must be non-null for the command to pass Bean Validation.
     */
    @NotNull
    private Long                clientAppId;

    /**
     * @see UnregisterClientAppCommand#clientAppId
     */
    public Long getClientAppId() {
        return clientAppId;
    }

    /**
     * @see UnregisterClientAppCommand#clientAppId
     */
    public void setClientAppId(Long clientAppId) {
        this.clientAppId = clientAppId;
    }

}
