package com.mediatek.translation.strings;

import java.util.Collections;
import java.util.List;

/**
 * Common part of every string resource: a plain string, an item, a string-array or a plurals.
 * A plain string or an item holds no items, so addItem adds nothing and getItems is empty.
 */
public abstract class BaseRes {

    protected String name;
    protected String product;
    protected String content;
    protected String defaultContent;
    protected String comment;
    /**
     * A resource without a translatable attribute is translatable.
     */
    protected boolean translatable = true;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDefaultContent() {
        return defaultContent;
    }

    public void setDefaultContent(String defaultContent) {
        this.defaultContent = defaultContent;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public boolean isTranslatable() {
        return translatable;
    }

    public void setTranslatable(boolean translatable) {
        this.translatable = translatable;
    }

    public void addItem(ItemRes item) {
    }

    public List<ItemRes> getItems() {
        return Collections.emptyList();
    }

    public abstract String toXml();
}
