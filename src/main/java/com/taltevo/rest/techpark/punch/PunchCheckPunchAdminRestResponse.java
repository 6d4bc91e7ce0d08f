package com.taltevo.rest.techpark.punch;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer of /techpark/punch/checkPunchAdmin.
 */
public class PunchCheckPunchAdminRestResponse extends RestResponseBase {
}
