/*
 * Wraps the list of a user's door keys that two different answers carry as their payload.
 */
package com.taltevo.rest.aclink;

import java.util.List;

/**
 * The door keys of the user.
 */
public class ListAesUserKeyByUserResponse {
    /**
     * Null until set; the setter keeps the given list itself.
     */
    private List<AesUserKeyDTO> aesUserKeys;

    public List<AesUserKeyDTO> getAesUserKeys() {
        return aesUserKeys;
    }

    public void setAesUserKeys(List<AesUserKeyDTO> aesUserKeys) {
        this.aesUserKeys = aesUserKeys;
    }
}
