package com.taltevo.rest.ui.user;

/**
 * The parameters the app posts to /ui/user/searchContentsByScene.
 */
public class SearchContentsBySceneCommand {

}
