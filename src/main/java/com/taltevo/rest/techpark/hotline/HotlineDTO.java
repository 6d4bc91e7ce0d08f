package com.taltevo.rest.techpark.hotline;

/**
 * A service hot line of a park: its name and the number to dial.
 */
public class HotlineDTO {
    private Long id;
    private String name;
    private String contact;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }
}
