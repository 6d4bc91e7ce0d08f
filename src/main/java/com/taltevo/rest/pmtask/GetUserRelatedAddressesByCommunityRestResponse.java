package com.taltevo.rest.pmtask;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer of /pmtask/getUserRelatedAddressesByCommunity.
 */
public class GetUserRelatedAddressesByCommunityRestResponse extends RestResponseBase {
}
