/*
 * Tests the two workbook updaters on a one-project export with default, French and German strings.
 * ExcelUpdater takes translations keyed by default text. It joins each one to the French cell of
 * the row with that default, and gives a row of its own to a text no row holds.
 * ProjectExcelUpdater takes pairs of old and new resources. It replaces the matched French text
 * when cover is set, and otherwise joins the new text after the old one. Each test writes a merged
 * workbook and reads its French column back.
 */
package com.mediatek.translation.excel;

import static org.junit.Assert.assertEquals;

import com.mediatek.translation.AndroidTree;
import com.mediatek.translation.strings.BaseRes;
import com.mediatek.translation.strings.ItemRes;
import com.mediatek.translation.strings.StrResource;
import com.mediatek.translation.strings.StringRes;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UpdaterTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private String workbook() throws Exception {
        // TemporaryFolder.newFolder fails when the folder already exists, so each test may call
        // workbook only once.
        File root = tmp.newFolder("tree");
        AndroidTree.strings(new File(root, "app"), null, "<string name=\"hello\">Hello</string>\n"
                + "<string-array name=\"days\"><item>Monday</item><item>Tuesday</item></string-array>\n");
        AndroidTree.strings(new File(root, "app"), "fr", "<string name=\"hello\">Bonjour</string>\n"
                + "<string-array name=\"days\"><item>Lundi</item><item>Mardi</item></string-array>\n");
        // a locale column before fr's
        AndroidTree.strings(new File(root, "app"), "de", "<string name=\"hello\">Hallo</string>\n");
        return AndroidTree.export(root);
    }

    /**
     * Joins the texts under one default text, each followed by a semicolon, so two French texts
     * for Hello give "Bonjour;Salut;"; a default text missing from the map makes the loop throw a
     * NullPointerException.
     */
    private static String contents(HashMap<String, LinkedList<BaseRes>> map, String defaultText) {
        StringBuilder sb = new StringBuilder();
        for (BaseRes str : map.get(defaultText)) {
            sb.append(str.getContent()).append(";");
        }
        return sb.toString();
    }

    @Test
    public void databaseUpdateJoinsAMatchedRowAndAppendsTheRest() throws Exception {
        String excel = workbook();
        String merged = tmp.getRoot() + "/database_merged.xlsx";
        HashMap<String, BaseRes> updates = new HashMap<String, BaseRes>();
        // Keyed by default text: Hello matches the workbook's hello row, while Sunday matches no
        // row.
        updates.put("Hello", new StringRes("hello", "Hello", "Salut"));
        updates.put("Sunday", new StringRes("sunday", "Sunday", "Dimanche"));
        new ExcelUpdater(updates, "fr", merged).startParseExcel(excel);

        List<StrResource> loaded = AndroidTree.read(merged, "fr");
        // joined in the row of the same default text, in the form defaultToTranlationMap splits
        assertEquals("Bonjour" + IExcelWriter.MULT_TRANSLATIONS_SEP + "Salut",
                loaded.get(0).getNameToContentmap().get("hello"));
        HashMap<String, LinkedList<BaseRes>> map = ExcelReader3.defaultToTranlationMap(loaded);
        assertEquals("Bonjour;Salut;", contents(map, "Hello"));
        // Sunday had no row, so its translation sits alone in a row of its own.
        assertEquals("Dimanche;", contents(map, "Sunday"));
        // A row that no update matches keeps its French text unchanged.
        assertEquals("Lundi;", contents(map, "Monday"));
    }

    @Test
    public void projectUpdateReplacesTheRowOfTheSameDefaultAndName() throws Exception {
        String excel = workbook();
        String merged = tmp.getRoot() + "/project_merged.xlsx";
        HashMap<BaseRes, BaseRes> updates = new HashMap<BaseRes, BaseRes>();
        // Key and value share the default Monday and the name days#0 and differ only in their
        // text, Lundi or Lundi!, so the result shows which one was written.
        ItemRes monday = new ItemRes("Monday", "Lundi", "0");
        monday.setName("days#0");
        ItemRes fromDatabase = new ItemRes("Monday", "Lundi!", "0");
        fromDatabase.setName("days#0");
        updates.put(monday, fromDatabase);
        ProjectExcelUpdater updater = new ProjectExcelUpdater(updates, "fr", merged);
        // With cover set, the matched cell is replaced by Lundi!; the last test leaves cover unset
        // and gets both texts joined.
        updater.setCover(true);
        updater.startParseExcel(excel);

        HashMap<String, LinkedList<BaseRes>> map =
                ExcelReader3.defaultToTranlationMap(AndroidTree.read(merged, "fr"));
        assertEquals("Lundi!;", contents(map, "Monday"));
        // Tuesday is in the same array but not under the name days#0, so its row is left alone.
        assertEquals("Mardi;", contents(map, "Tuesday"));
        assertEquals("Bonjour;", contents(map, "Hello"));
    }

    @Test
    public void projectUpdateWithoutCoverJoinsTheNewTranslationAfterTheOld() throws Exception {
        String excel = workbook();
        String merged = tmp.getRoot() + "/project_merged.xlsx";
        HashMap<BaseRes, BaseRes> updates = new HashMap<BaseRes, BaseRes>();
        // Cover is not set, so Salut is joined after the old Bonjour and does not replace it.
        updates.put(new StringRes("hello", "Hello", "Bonjour"), new StringRes("hello", "Hello", "Salut"));
        new ProjectExcelUpdater(updates, "fr", merged).startParseExcel(excel);

        assertEquals("Bonjour;Salut;",
                contents(ExcelReader3.defaultToTranlationMap(AndroidTree.read(merged, "fr")), "Hello"));
    }
}
