/*
 * Mutable holder of two string request values, a scene token and a news token. The setters store
 * them as given, with no null or format check.
 */
package com.taltevo.rest.ui.news;

/**
 * Parameters of the setNewsLikeFlagByScene call.
 */
public class SetNewsLikeFlagBySceneCommand {
    private String sceneToken;
    private String newsToken;

    public String getSceneToken() {
        return sceneToken;
    }

    public void setSceneToken(String sceneToken) {
        this.sceneToken = sceneToken;
    }

    public String getNewsToken() {
        return newsToken;
    }

    public void setNewsToken(String newsToken) {
        this.newsToken = newsToken;
    }
}
