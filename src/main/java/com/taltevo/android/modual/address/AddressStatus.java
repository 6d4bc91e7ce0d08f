package com.taltevo.android.modual.address;

/**
 * Where the user's addresses stand, as {@link AddressInfoActivity} works it out from the cached families and
 * organizations: none, one waiting for approval, one (primary) or several.
 */
public enum AddressStatus {
    NONE, WAITING_FOR_APPROVAL, PRIMARY, MULTI
}
