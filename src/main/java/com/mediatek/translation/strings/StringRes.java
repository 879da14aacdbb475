/*
 * Represents one Android string resource, optionally tied to a product. A name of the form
 * "name@product" is split on construction and rebuilt by getName, so lookups in StrResource keep
 * product variants apart. toXml writes the string element or, for empty content, a comment marking
 * the missing translation.
 */
package com.mediatek.translation.strings;

public class StringRes extends BaseRes {

    /**
     * "app_name@tablet" becomes name "app_name" and product "tablet"; any text after a second "@"
     * is dropped.
     */
    public StringRes(String name) {
        if (name.contains("@")) {
            String[] splits = name.split("@");
            this.name = splits[0];
            this.product = splits[1];
        } else {
            this.name = name;
        }
    }

    public StringRes(String name, String defaultContent, String content) {
        this(name);
        this.defaultContent = defaultContent;
        this.content = content;

    }

    @Override
    public String toString() {
        // Debug form; it includes the translatable flag, which toXml does not write.
        if (this.product != null) {
            return "<string name=\"" + name + "\" product=\"" + this.product + "\" content=\"" + content + "\" translatable=" + this.translatable + ">\n";
        } else {
            return "<string name=\"" + name + "\" content=\"" + content + "\" translatable=" + this.translatable + ">\n";
        }

    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public void setTranslatable(boolean translatable) {
        this.translatable = translatable;
    }

    @Override
    public String getName() {
        // An empty product is treated like none, so the bare name is returned.
        if (product != null && !"".equals(product)) {
            return name + "@" + product;
        }
        return this.name;
    }

    @Override
    public String toXml() {
        StringBuilder sb = new StringBuilder();
        // Empty content means no translation was found; a comment is written instead of an empty
        // element so the name still appears in the file.
        if (!"".equals(this.content)) {
            sb.append("    <string name=\"").append(name).append("\"");
            if (product != null) {
                sb.append(" product=\"").append(product).append("\"");
            }
            sb.append(">").append(content).append("</string>\n");
        } else {
            sb.append("    <!-- no translation found for ").append(name).append(" -->\n");
        }
        return sb.toString();
    }
}
