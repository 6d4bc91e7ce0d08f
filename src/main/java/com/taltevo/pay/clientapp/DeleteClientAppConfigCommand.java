/*
 * Request payload naming one client app configuration to remove by its configuration id, with
 * account data inherited from AccountBaseCommand.
 */
package com.taltevo.pay.clientapp;

import com.taltevo.pay.base.AccountBaseCommand;

import javax.validation.constraints.NotNull;

/**
 * <ul>
 * <li>configId: 配置ID</li>
 * </ul>
 */
public class DeleteClientAppConfigCommand extends AccountBaseCommand {
    /**
     * Must be non-null for the command to pass Bean Validation.
     */
    @NotNull
    private Long                configId;

    /**
     * @see DeleteClientAppConfigCommand#configId
     */
    public Long getConfigId() {
        return configId;
    }

    /**
     * @see DeleteClientAppConfigCommand#configId
     */
    public void setConfigId(Long configId) {
        this.configId = configId;
    }

}
