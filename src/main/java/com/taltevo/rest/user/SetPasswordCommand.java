/*
 * Holds only old and new password strings, with no identifier or namespace, unlike
 * ResetPasswordCommand, which also carries a verification code.
 */
package com.taltevo.rest.user;

/**
 * The parameters of a set password request.
 */
public class SetPasswordCommand {
    private String newPassword;
    private String oldPassword;

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }
}
