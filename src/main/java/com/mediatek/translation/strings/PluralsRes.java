/*
 * Represents an Android plurals resource whose ItemRes entries each carry a quantity. toXml writes
 * the element with an optional product attribute and one indented item per entry, and toString
 * gives a debug listing.
 */
package com.mediatek.translation.strings;

import java.util.LinkedList;
import java.util.List;

public class PluralsRes extends BaseRes {

    private List<ItemRes> items = new LinkedList<ItemRes>();

    public PluralsRes(String name) {
        this.name = name;
    }

    @Override
    public void addItem(ItemRes item) {
        this.items.add(item);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public List<ItemRes> getItems() {
        return items;
    }

    /**
     * Replaces the list reference itself, so later addItem calls append to the list the caller
     * passed in.
     */
    public void setItems(List<ItemRes> items) {
        this.items = items;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("<plurals name=\"" + this.name
                + "\" translatable=" + translatable + "/>\n");
        for (ItemRes itemRes : items) {
            builder.append("\t"); builder.append(itemRes);
        }
        return builder.toString();
    }

    @Override
    public String toXml() {
        StringBuilder sb = new StringBuilder();
        sb.append("    <plurals name=\"").append(name).append("\"");
        if (product != null) {
            sb.append(" product=\"").append(product).append("\"");
        }
        sb.append(">\n");

        // Each item writes its own quantity attribute; an item with a null or numeric quantity
        // comes out without one.
        for (ItemRes item : items) {
            sb.append("        ").append(item.toXml());
        }
        sb.append("    </plurals>\n");
        return sb.toString();
    }
}
