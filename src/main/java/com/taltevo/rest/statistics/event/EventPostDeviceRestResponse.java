package com.taltevo.rest.statistics.event;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer envelope of /stat/event/postDevice.
 */
public class EventPostDeviceRestResponse extends RestResponseBase {

}
