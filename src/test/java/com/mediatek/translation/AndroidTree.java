package com.mediatek.translation;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Writes small Android source trees for the tests.
 */
public class AndroidTree {

    /**
     * Writes project/res/values[-locale]/strings.xml holding the given resource elements.
     */
    public static void strings(File project, String locale, String body) throws IOException {
        File values = new File(project, "res/values" + (locale == null ? "" : "-" + locale));
        values.mkdirs();
        Files.write(new File(values, "strings.xml").toPath(),
                ("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n" + body + "</resources>\n")
                        .getBytes(StandardCharsets.UTF_8));
    }

    /**
     * A project with a string, an untranslatable string, a string-array and a plurals, and
     * their French translations; the texts end with the given tag.
     */
    public static void project(File project, String tag) throws IOException {
        strings(project, null, "<string name=\"hello\">Hello " + tag + "</string>\n"
                + "<string name=\"key\" translatable=\"false\">KEY " + tag + "</string>\n"
                + "<string-array name=\"days\"><item>Monday " + tag + "</item><item>Tuesday</item></string-array>\n"
                + "<plurals name=\"songs\"><item quantity=\"one\">One song</item>"
                + "<item quantity=\"other\">%d songs " + tag + "</item></plurals>\n");
        strings(project, "fr", "<string name=\"hello\">Bonjour " + tag + "</string>\n"
                + "<string-array name=\"days\"><item>Lundi " + tag + "</item><item>Mardi</item></string-array>\n"
                + "<plurals name=\"songs\"><item quantity=\"one\">Une chanson</item>"
                + "<item quantity=\"other\">%d chansons " + tag + "</item></plurals>\n");
    }
}
