package com.taltevo.rest.ui.user;

/**
 * The parameters the app posts to /ui/user/listUserRelatedScenes.
 */
public class ListUserRelatedScenesCommand {

}
