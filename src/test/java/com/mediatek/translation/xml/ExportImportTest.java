/*
 * Round-trips string resources through a workbook and back into source trees. The AndroidTree
 * helpers lay out projects, export them and read the workbook, and XmlResWriter and XmlResParser
 * then write the strings into a codebase and parse them again. A second test builds a workbook by
 * hand with IExcelWriter, header rows first, to check rows whose trailing cells are absent. The
 * last test drives the main frame through Swing on the event thread: it picks a root and waits for
 * the scan dialog. It then starts an export into a path blocked by a folder and polls the open
 * windows for an error or completion label.
 */
package com.mediatek.translation.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.mediatek.translation.AndroidTree;
import com.mediatek.translation.excel.ExcelScanner;
import com.mediatek.translation.excel.IExcelWriter;
import com.mediatek.translation.main.JFrameMain;
import com.mediatek.translation.main.JPanelExportView;
import com.mediatek.translation.main.Screen;
import com.mediatek.translation.misc.LanguageBundle;
import com.mediatek.translation.strings.StrResource;

import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JLabel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExportImportTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void exportWritesTheProjectsStringsAndImportWritesThemBack() throws Exception {
        File root = tmp.newFolder("tree");
        AndroidTree.project(new File(root, "packages/apps/Alpha"), "A");
        AndroidTree.project(new File(root, "packages/apps/Beta"), "B");
        // Gamma lies under out/, so the export must leave it out, which is why only two XML files
        // come back below.
        AndroidTree.project(new File(root, "out/target/Gamma"), "G");

        String excel = AndroidTree.export(root);

        ExcelScanner scanner = new ExcelScanner();
        scanner.startParseExcel(excel);
        // The workbook lists a single locale column, fr, which the read below relies on.
        assertEquals(Arrays.asList("fr"), scanner.getAvaliableLocales());
        assertEquals(2, scanner.getXmlFileNames().size());
        // hello, two days, two songs, in each of the two projects; not "key", nothing of Gamma
        assertEquals(10, scanner.getStrCount());

        // One resource per strings file comes back in the workbook's order, Alpha before Beta,
        // which is why index 0 is Alpha.
        List<StrResource> loaded = AndroidTree.read(excel, "fr");
        assertEquals(2, loaded.size());
        HashMap<String, String> alpha = loaded.get(0).getNameToContentmap();
        assertEquals("Bonjour A", alpha.get("hello"));
        // Array items are keyed name#index and plural items name#quantity, so days#0 is the first
        // day and songs#other the plural's other form.
        assertEquals("Lundi A", alpha.get("days#0"));
        assertEquals("%d chansons A", alpha.get("songs#other"));
        assertEquals("Bonjour B", loaded.get(1).getNameToContentmap().get("hello"));

        // Import into a codebase that has no French yet
        File codebase = tmp.newFolder("codebase");
        AndroidTree.strings(new File(codebase, "packages/apps/Alpha"), null, "<string name=\"hello\">Hello A</string>\n");
        AndroidTree.strings(new File(codebase, "packages/apps/Beta"), null, "<string name=\"hello\">Hello B</string>\n");
        for (StrResource res : loaded) {
            // Only the codebase root is passed, so where in it each resource is written comes from
            // the resource itself.
            XmlResWriter.writeStringsToCodebase(res, codebase.getAbsolutePath());
        }
        StrResource fr = XmlResParser.getLocaleToResourceMap(Arrays.asList("fr"),
                new File(codebase, "packages/apps/Alpha").getAbsolutePath()).get("fr").get(0);
        HashMap<String, String> written = fr.getNameToContentmap();
        assertEquals("Bonjour A", written.get("hello"));
        assertEquals("Mardi", written.get("days#1"));
        assertEquals("Une chanson", written.get("songs#one"));
        // Five entries, matching the export's count per project: hello, two days and two song
        // forms.
        assertEquals(5, fr.getStringsSize());
    }

    @Test
    public void importSkipsTheCellsLeftOutAtARowsEnd() throws Exception {
        String excel = tmp.getRoot() + "/edited.xlsx";
        // The sheet is written directly: HEADER1, then HEADER2 extended by one column per locale,
        // the same layout the scanner reads.
        IExcelWriter writer = new IExcelWriter(excel);
        writer.writeRow(Arrays.asList(IExcelWriter.HEADER1));
        List<String> header = new LinkedList<String>(Arrays.asList(IExcelWriter.HEADER2));
        header.addAll(Arrays.asList("de", "fr"));
        writer.writeRow(header);
        // no French cells, as an editor saves rows whose last cells are empty
        String path = "app/res/values/strings.xml";
        // Cells run path, name, two empty columns, default text, then de, so the fr cell is absent
        // rather than empty.
        writer.writeRow(Arrays.asList(path, "hello", "", "", "Hello", "Hallo"));
        writer.writeRow(Arrays.asList(path, "days#0", "", "", "Monday", "Montag"));
        writer.save();

        // Asking for de and fr returns one resource per locale in the order asked, so index 0 is
        // German.
        List<StrResource> loaded = AndroidTree.read(excel, "de", "fr");
        assertEquals("de", loaded.get(0).getLocale());
        assertEquals("Hallo", loaded.get(0).getNameToContentmap().get("hello"));
        assertEquals("Montag", loaded.get(0).getNameToContentmap().get("days#0"));
        // The missing fr cells yield an empty French resource instead of an error or values taken
        // from the wrong column.
        assertEquals(0, loaded.get(1).getStringsSize());
    }

    /** Whether a showing window holds a label with the text. */
    private static boolean shown(String text) {
        // All windows are checked, not just the frame, so labels in dialogs are found too, and
        // hidden or disposed windows are skipped.
        for (Window window : Window.getWindows()) {
            if (window.isShowing() && Screen.find(window, JLabel.class, text) != null) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void exportThatCannotWriteTheWorkbookShowsTheError() throws Exception {
        final File root = tmp.newFolder("locked");
        AndroidTree.project(new File(root, "app"), "A");
        // a folder stands where the workbook would be written
        new File(root, "strings.xlsx").mkdir();
        LanguageBundle.setLocale(new Locale("en_us"));
        final ResourceBundle bundle = LanguageBundle.getBundle();
        // The frame is built and shown on the event thread, as Swing requires, and handed back to
        // the test thread.
        final JFrameMain frame = Screen.onEventThread(new Callable<JFrameMain>() {
            @Override
            public JFrameMain call() {
                JFrameMain frame = new JFrameMain();
                frame.setVisible(true);
                frame.loadExportExcelView();
                return frame;
            }
        });
        // Choosing the root through the browse control starts the scan whose end the next wait
        // looks for.
        Screen.choose(frame, bundle.getString("EXPORT_BROWSE"), root);
        Screen.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shown(bundle.getString("SCAN_COMPLETE"));
            }
        });
        // Both clicks run on the event thread: OK closes the scan result, then the export starts.
        EventQueue.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                Screen.find(AbstractButton.class, bundle.getString("OK")).doClick();
                // the export panel's button, not the menu's of the same name
                JPanelExportView view = Screen.find(frame.getContentPane(), JPanelExportView.class, null);
                Screen.find(view, AbstractButton.class, bundle.getString("EXPORT_START")).doClick();
            }
        });
        Screen.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Either label ends the wait, so a successful export fails the assertion below
                // instead of leaving the test to time out.
                return shown(bundle.getString("Error")) || shown(bundle.getString("EXPORT_COMPLETE"));
            }
        });
        EventQueue.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                // The outcome is read before every window is disposed, and the assertion comes
                // last, so no window stays open for later tests even when it fails.
                boolean complete = shown(bundle.getString("EXPORT_COMPLETE"));
                for (Window window : Window.getWindows()) {
                    window.dispose();
                }
                assertFalse(complete);
            }
        });
    }
}
