/*
 * Represents an Android string-array as an ordered list of ItemRes entries. toXml renders it
 * indented for nesting inside the resources element that StrResource writes, and toString gives a
 * one-line-per-item debug form.
 */
package com.mediatek.translation.strings;

import java.util.LinkedList;
import java.util.List;

public class ArrayRes extends BaseRes {

    private List<ItemRes> items = new LinkedList<ItemRes>();

    public ArrayRes(String name) {
        this.name = name;
    }

    @Override
    public void addItem(ItemRes item) {
        items.add(item);
    }

    @Override
    public List<ItemRes> getItems() {
        return items;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("<string-array name=\"" + this.name + "\" translatable=" + translatable + "/>\n");
        for (ItemRes itemRes : items) {
            builder.append("\t");
            builder.append(itemRes);
        }
        return builder.toString();
    }

    @Override
    public String toXml() {
        StringBuilder sb = new StringBuilder();
        // The product attribute is written only when set; the translatable flag is never written
        // to XML.
        sb.append("    <string-array name=\"").append(name).append("\"");
        if (product != null) {
            sb.append(" product=\"").append(product).append("\"");
        }
        sb.append(">\n");

        // Items are written in insertion order, the same order StrResource uses to key array items
        // as "name#index".
        for (ItemRes item : items) {
            sb.append("        ");
            sb.append(item.toXml());
        }
        sb.append("    </string-array>\n");
        return sb.toString();
    }
}
