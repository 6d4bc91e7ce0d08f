/*
 * Describes one category by id and name, and nests its child categories as further CategoryDTO
 * objects, forming a tree.
 */
package com.taltevo.rest.category;

import java.util.List;

/**
 * A category as the server describes it.
 */
public class CategoryDTO {
    /**
     * A null or empty list means no children. Each child can hold its own childrens list, so a
     * full walk must descend level by level.
     */
    private List<CategoryDTO> childrens;
    private Long id;
    private String name;

    public List<CategoryDTO> getChildrens() {
        return childrens;
    }

    public void setChildrens(List<CategoryDTO> childrens) {
        this.childrens = childrens;
    }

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
}
