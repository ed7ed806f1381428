package com.dornenex.healthu.order;

/** Where a row stands in the home-layout editor's list. */
public enum MainInterfaceItemType {
    HEADER, CONTENT, FOOTER
}
