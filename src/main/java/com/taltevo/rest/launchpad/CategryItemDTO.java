package com.taltevo.rest.launchpad;

import java.util.List;

/**
 * One service category of the launchpad items: its name, how its title is aligned
 * ({@link ItemServiceCategryAlign}) and its items.
 */
public class CategryItemDTO {
    private Long id;
    private String name;
    private Byte align;
    private List<LaunchPadItemDTO> launchPadItems;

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

    public Byte getAlign() {
        return align;
    }

    public void setAlign(Byte align) {
        this.align = align;
    }

    public List<LaunchPadItemDTO> getLaunchPadItems() {
        return launchPadItems;
    }

    public void setLaunchPadItems(List<LaunchPadItemDTO> launchPadItems) {
        this.launchPadItems = launchPadItems;
    }
}
