/*
 * Request payload for listing client apps; it adds no fields, so all input comes from
 * AccountBaseCommand.
 */
package com.taltevo.pay.clientapp;

import com.taltevo.pay.base.AccountBaseCommand;

/**
 * <ul>
 * <li>accountId: 账号ID，来自新支付账户</li>
 * </ul>
 */
public class ListClientAppsCommand extends AccountBaseCommand {
    public ListClientAppsCommand() {
    }

}
