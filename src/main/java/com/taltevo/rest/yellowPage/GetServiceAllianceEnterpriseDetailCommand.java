package com.taltevo.rest.yellowPage;

/**
 * Parameters of the getServiceAllianceEnterpriseDetail call.
 */
public class GetServiceAllianceEnterpriseDetailCommand {
}
