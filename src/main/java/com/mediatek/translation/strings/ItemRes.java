/*
 * Holds one item of a string-array or plurals resource. The quantity decides the XML form: a
 * non-numeric quantity such as "few" is written as an attribute, while a null or all-digit one
 * gives a bare item element.
 */
package com.mediatek.translation.strings;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ItemRes extends BaseRes {

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }
    private String quantity;

    /**
     * Leaves both texts null; they are set later through BaseRes.
     */
    public ItemRes(String quantity) {
        this.quantity = quantity;
    }

    public ItemRes(String defaultContent, String content, String quantity) {
        this.defaultContent = defaultContent;
        this.content = content;
        this.quantity = quantity;
    }

    @Override
    public String toString() {
        if (quantity != null && !isNumeric(quantity)) {
            return "<item quantity=\"" + quantity + "\" content=\"" + content + "\" translatable=" + translatable + ">\n";
        }

        return "<item content=\"" + content + "\"tranlataion=" + translatable + ">\n";
    }
    
    

    @Override
    public String toXml() {
        StringBuffer sb = new StringBuffer();
        // A name such as "apples#few" makes the part after the first "#" the quantity, here "few";
        // the field is overwritten, so getQuantity returns it afterwards.
        if(this.name!=null&&this.name.contains("#")){
            quantity = this.name.split("#")[1];
        }
        // Array items carry index-like quantities such as "0", which fail this test and so produce
        // a plain item element.
        if (quantity != null && !isNumeric(quantity)) {
            return sb.append("<item quantity=\"").append(quantity).append("\">").append(content).append("</item>\n").toString();
        }

        return sb.append("<item>").append(content).append("</item>\n").toString();
    }

    /**
     * The pattern must match the whole string, so "12" is numeric, "1a" is not, and "" counts as
     * numeric; callers test for null first because a null string would throw.
     */
    public static boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

}
