package com.taltevo.rest.ui.launchpad;

import com.taltevo.rest.RestResponseBase;

/**
 * REST envelope of the launchpadGetAllCategryItemsByScene answer.
 */
public class LaunchpadGetAllCategryItemsBySceneRestResponse extends RestResponseBase {
}
