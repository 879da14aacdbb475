/*
 * Names of the elements and attributes of an Android strings file: resources is the root; string,
 * string-array and plurals are entries; item is a child of an array or of a plurals, where it
 * carries quantity.
 */
package com.mediatek.translation.xml;

/**
 * Tag and attribute names of an Android strings resource file.
 */
public class StrXmlTag {

    public static final String TAG_RESOURCES = "resources";
    public static final String TAG_STRING = "string";
    public static final String TAG_STRING_ARRAY = "string-array";
    public static final String TAG_PLURALS = "plurals";
    public static final String TAG_ITEM = "item";
    public static final String ATTR_NAME = "name";
    public static final String ATTR_TRNSLATABLE = "translatable";
    public static final String ATTR_PRODUCT = "product";
    public static final String ATTR_QUANTITY = "quantity";
}
