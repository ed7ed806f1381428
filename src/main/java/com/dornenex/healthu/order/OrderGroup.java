package com.dornenex.healthu.order;

/** The groups of the home screen's cards: body data, health tools, and the hidden ones. */
public enum OrderGroup {
    BODY("Body data"),
    HEALTH("Health tools"),
    HIDDEN("Hidden");

    private final String name;

    OrderGroup(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
