package com.taltevo.rest.ui.launchpad;

/**
 * Parameters of the getLaunchPadItemsByScene call.
 */
public class GetLaunchPadItemsBySceneCommand {
}
