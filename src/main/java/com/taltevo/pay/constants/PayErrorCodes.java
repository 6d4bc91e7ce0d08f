/*
 * Central list of numeric error codes for the payment module, grouped into blocks of ten thousand
 * by area: configuration, client apps, users and accounts, driver RPC calls, orders, and rules. As
 * interface fields they are implicitly public, static and final, so each is a compile-time
 * constant.
 */
package com.taltevo.pay.constants;

public interface PayErrorCodes {
    /**
     * A single string constant kept beside the codes; the integer codes themselves carry no scope.
     */
    static final String SCOPE_PAY = "pay";

    // 10000-19999
    static final int CONFIG_DRIVER_NOT_FOUND      = 10000;
    /**
     * When adding a code, keep it inside the range noted above its block and unique across the
     * interface; each block so far counts up from its base, e.g. 20000 then 20001.
     */
    static final int CONFIG_DRIVER_ACCOUNT_NOT_CONFIGED = 10001;
    static final int CONFIG_SOA_URL_NOT_FOUND     = 10002;
    static final int CONFIG_SOA_CERTIFICATE_NOT_FOUND     = 10003;
    static final int CONFIG_SOA_CERTIFICATE_NOT_VALID     = 10004;
    static final int CONFIG_PUBLIC_URL_NOT_CONFIGED = 10005;
    
    // 20000-29999
    static final int CLIENTAPP_NOT_FOUND          = 20000;
    static final int CLIENTAPP_CONFIG_NOT_FOUND   = 20001;
    
    // 30000-39999
    static final int USER_NOT_FOUND               = 30000;
    static final int USER_INVALID_STATUS          = 30001;
    static final int USER_INVALID_PASSWORD        = 30002;
    static final int ACCOUNT_FEE_CONFIG_ERROR     = 30003;
    
    // 40000-49999
    static final int DRIVER_RPC_EXCEPTION         = 40000;
    static final int DRIVER_RPC_ERROR             = 40001;
    static final int DRIVER_RPC_VERIFICATION_FAILED = 40002;
    
    // 50000-59999
    static final int ORDER_TYPE_NOT_SUPPORT       = 50000;
    static final int ORDER_PAY_TYPE_NOT_SUPPORT   = 50001;
    static final int ORDER_NOT_FOUND              = 50002;
    static final int ORDER_CALLBACK_FAILED        = 50003;
    static final int ORDER_SERVICE_NOT_READY      = 50004;
    static final int ORDER_INSUFFICIENT_AMOUNT    = 50005;
    static final int ORDER_BANK_NUMBER_NOT_FOUND  = 50006;
    
    // 60000-69999
    static final int RULE_EMPTY                   = 60000;
    static final int RULE_NOT_ENABLED             = 60001;
    static final int RULE_INVALID_DISTRIBUTION_TYPE = 60002;
    static final int RULE_MISSING_DEFAULT_MATCH_ENTRY = 60003;
    static final int RULE_INAVLID_DISTRIBUTION_CONFIG = 60004;
    static final int RULE_NOT_FOUND               = 60005;
    static final int RULE_ITEM_NOT_FOUND          = 60006;
}
