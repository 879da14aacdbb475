/*
 * Writes Android source trees to disk for tests and runs them through the tool's export and import
 * code. strings writes one strings.xml, and project fills a default file and a French one. export
 * scans the tree with ProjectCollector, parses each project with XmlResParser and saves them all
 * through one ExcelWriter2 into strings.xlsx at the root. read loads a workbook back with
 * ExcelReader4. Files must be written before export, and read must come after export has saved.
 */
package com.mediatek.translation;

import com.mediatek.translation.excel.ExcelReader4;
import com.mediatek.translation.excel.ExcelWriter2;
import com.mediatek.translation.main.ProgressCallback;
import com.mediatek.translation.strings.StrResource;
import com.mediatek.translation.xml.ProjectCollector;
import com.mediatek.translation.xml.XmlResParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import static org.junit.Assert.assertTrue;

/**
 * Writes small Android source trees for the tests.
 */
public class AndroidTree {

    /**
     * Writes project/res/values[-locale]/strings.xml holding the given resource elements.
     */
    public static void strings(File project, String locale, String body) throws IOException {
        // A null locale gives res/values and "fr" gives res/values-fr; mkdirs also creates the
        // project and res folders on the first call, and a later call for the same locale
        // overwrites the file.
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
        // The tag tells two projects' texts apart; hello, days and songs get French entries, while
        // key gets none because it is marked untranslatable.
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

    /**
     * Exports the tree as JPanelExportView's scan and worker do; returns the workbook.
     */
    public static String export(final File root) throws Exception {
        // Every status must be an absolute path under the root; getProjectList reports the
        // absolute folders it enters, and getAvaliableLocales reports the project paths it
        // returns.
        ProgressCallback callback = new ProgressCallback() {
            @Override
            public void update(int process, String status) {
                // the view shows the part after the root
                assertTrue(status, status.startsWith(root.getAbsolutePath()));
            }
        };
        List<String> projects = ProjectCollector.getProjectList(root.getAbsolutePath(), callback);
        List<String> locales = ProjectCollector.getAvaliableLocales(projects, callback);
        // The workbook is written inside the scanned root; exporting the same root again scans the
        // root again, but FolderFilter accepts directories only, so the file is not entered.
        String excel = root.getAbsolutePath() + File.separator + "strings.xlsx";
        // The writer gets a new list with the same locales, not the list passed to
        // getLocaleToResourceMap.
        ExcelWriter2 writer = new ExcelWriter2(excel, new LinkedList<String>(locales));
        for (String project : projects) {
            // Every project's map goes into the same writer before the single save.
            writer.writeResourcesToExcel(XmlResParser.getLocaleToResourceMap(locales, project));
        }
        writer.save();
        return excel;
    }

    /**
     * Reads the workbook's resources of the given locales, as Import does.
     */
    public static List<StrResource> read(String excel, String... locales) {
        final List<StrResource> loaded = new LinkedList<StrResource>();
        // The list is read as soon as startParseExcel returns, so it holds only the resources
        // delivered by then; each batch is appended after the ones before it.
        new ExcelReader4(Arrays.asList(locales), new ExcelReader4.ResourcesLoadedFromExcel() {
            @Override
            public void onResourcesLoaded(List<StrResource> resources) {
                loaded.addAll(resources);
            }
        }).startParseExcel(excel);
        return loaded;
    }
}
