package com.taltevo.rest.ui.user;

import java.util.List;

/**
 * The result of /ui/user/listContactsByScene: a page of scene contacts.
 */
public class ListContactBySceneRespose {
    private List<SceneContactDTO> contacts;

    public List<SceneContactDTO> getContacts() {
        return contacts;
    }

    public void setContacts(List<SceneContactDTO> contacts) {
        this.contacts = contacts;
    }
}
