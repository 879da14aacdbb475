/*
 * Drives the compare window JFrameMerge3 on two exported workbooks that differ on purpose. The
 * database has no French Bye, and it translates Monday as Lundi where the project has Lundi!.
 * Setup builds both trees and exports them, then opens the window on the event thread with the
 * project and the database. All Swing calls stay on the event thread, and a workbook file is read
 * only after invokeAndWait returns. The tests cover the row filters and copying or reverting from
 * the cell menu. They also cover the merged workbooks written on complete and the locale the main
 * window compares.
 */
package com.mediatek.translation.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mediatek.translation.AndroidTree;
import com.mediatek.translation.misc.LanguageBundle;
import com.mediatek.translation.misc.LocaleUtil;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JTable;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CompareTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Both trees share these defaults, so the rows line up by default text in the order Hello,
     * Bye, Monday, Tuesday.
     */
    private static final String DEFAULTS = "<string name=\"hello\">Hello</string>\n"
            + "<string name=\"bye\">Bye</string>\n"
            + "<string-array name=\"days\"><item>Monday</item><item>Tuesday</item></string-array>\n";

    private String database, project;
    private JFrame parent;
    private JFrameMerge3 merge;
    private JTable table;

    @Before
    public void openTwoWorkbooks() throws Exception {
        // Buttons are found by their bundle text, so the bundle locale is set first to match the
        // texts the window shows.
        LanguageBundle.setLocale(new Locale("en_us"));
        // The database lacks "Bye" and translates Monday otherwise than the project.
        File db = tmp.newFolder("db");
        AndroidTree.strings(new File(db, "app"), null, DEFAULTS);
        AndroidTree.strings(new File(db, "app"), "fr", "<string name=\"hello\">Bonjour</string>\n"
                + "<string-array name=\"days\"><item>Lundi</item><item>Mardi</item></string-array>\n");
        File proj = tmp.newFolder("proj");
        AndroidTree.strings(new File(proj, "app"), null, DEFAULTS);
        AndroidTree.strings(new File(proj, "app"), "fr", "<string name=\"hello\">Bonjour</string>\n"
                + "<string name=\"bye\">Au revoir</string>\n"
                + "<string-array name=\"days\"><item>Lundi!</item><item>Mardi</item></string-array>\n");
        database = AndroidTree.export(db);
        project = AndroidTree.export(proj);
        EventQueue.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                parent = new JFrame();
                merge = new JFrameMerge3(parent);
                merge.setVisible(true);
                // Project first, then database: column 1 holds the default text, column 2 the
                // database side and column 3 the project side, as menu and the revert test use
                // them.
                merge.updataTableContent(project, database, "fr");
                // The first JTable in a showing window, found once and used by every later step of
                // the test.
                table = Screen.find(JTable.class, null);
            }
        });
    }

    private static void click(String key) {
        // The bundle text for the key names the button; Screen also matches a button's tool tip
        // when the button has no text.
        Screen.find(AbstractButton.class, LanguageBundle.getBundle().getString(key)).doClick();
    }

    private List<String> defaults() {
        List<String> rows = new LinkedList<String>();
        for (int row = 0; row < table.getRowCount(); row++) {
            rows.add((String) table.getValueAt(row, 1));
        }
        return rows;
    }

    /** Right-clicks the project cell of the row holding the default text, then a menu item. */
    private void menu(String defaultText, String key) {
        // indexOf gives -1 when a filter has hidden the row, so menu is called only while all rows
        // are shown.
        int row = defaults().indexOf(defaultText);
        Rectangle cell = table.getCellRect(row, 3, true);
        // A single click with button 3 and the popup flag set, two pixels inside the project cell,
        // is dispatched straight to the table, so no real mouse is needed; click then picks the
        // menu item.
        table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
                cell.x + 2, cell.y + 2, 1, true, MouseEvent.BUTTON3));
        click(key);
    }

    private static String fr(String excel, String name) {
        // Takes the first resource read for fr and the text stored under a resource name, such as
        // days#0 for the first item of days.
        return AndroidTree.read(excel, "fr").get(0).getNameToContentmap().get(name);
    }

    private static String merged(String excel) {
        // The merged file sits beside the input, with _merged before the extension: strings.xlsx
        // gives strings_merged.xlsx.
        return excel.replace(".xlsx", "_merged.xlsx");
    }

    @Test
    public void filtersCopiesAndCompleteWritesTheMergedWorkbooks() throws Exception {
        EventQueue.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                List<String> all = Arrays.asList("Hello", "Bye", "Monday", "Tuesday");
                assertEquals(all, defaults());
                click("MERGE_SHOW_DIFF");
                // Diff keeps only rows both sides hold with different texts: Monday, with Lundi
                // against Lundi!.
                assertEquals(all.subList(2, 3), defaults());
                click("MERGE_SHOW_NEW");
                // New keeps only the rows one side lacks: Bye, which the database has no French
                // text for.
                assertEquals(all.subList(1, 2), defaults());
                click("MERGE_SHOW_ALL");
                assertEquals(all, defaults());

                // Monday's database text goes to the project and Bye's project text goes to the
                // database; complete then closes the merge window and leaves the parent shown.
                menu("Monday", "MERGE_COPY_TO_RIGHT");
                menu("Bye", "MERGE_COPY_TO_LEFT");
                click("MERGE_COMPLETE");
                assertFalse(merge.isVisible());
                assertTrue(parent.isVisible());
            }
        });
        // invokeAndWait has returned here, so the work of the complete step is done; each merged
        // workbook now holds the other side's text for the copied row.
        assertEquals("Lundi", fr(merged(project), "days#0"));
        assertEquals("Au revoir", fr(merged(project), "bye"));
        assertEquals("Au revoir", fr(merged(database), "bye"));
        assertEquals("Lundi", fr(merged(database), "days#0"));
    }

    @Test
    public void revertDropsTheCopyAndNothingIsWritten() throws Exception {
        EventQueue.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                menu("Monday", "MERGE_COPY_TO_RIGHT");
                // Row 2 is Monday; its project cell lists Lundi! and the copied Lundi until revert
                // drops the copy.
                assertEquals(2, ((List<?>) table.getValueAt(2, 3)).size());
                menu("Monday", "MERGE_REVERT");
                assertEquals(1, ((List<?>) table.getValueAt(2, 3)).size());
                menu("Bye", "MERGE_COPY_TO_LEFT");
                menu("Bye", "MERGE_REVERT");
                // Row 1 is Bye; after revert its database cell is empty again.
                assertEquals(null, table.getValueAt(1, 2));
                click("MERGE_COMPLETE");
            }
        });
        // With every copy reverted, complete writes neither merged workbook.
        assertFalse(new File(merged(project)).exists());
        assertFalse(new File(merged(database)).exists());
    }

    @Test
    public void theLocaleComparedIsOneBothWorkbooksNowHold() throws Exception {
        // German goes into the database tree only, which is exported again into the same file; the
        // German-only workbook has the defaults and German but no French.
        AndroidTree.strings(new File(tmp.getRoot(), "db/app"), "de", "<string name=\"hello\">Hallo</string>\n");
        database = AndroidTree.export(new File(tmp.getRoot(), "db"));
        File proj = tmp.newFolder("proj2");
        AndroidTree.strings(new File(proj, "app"), null, DEFAULTS);
        AndroidTree.strings(new File(proj, "app"), "de", "<string name=\"hello\">Hallo</string>\n");
        final String germanOnly = AndroidTree.export(proj);
        // The merge window from setup is hidden so that finding components does not hit it;
        // loadMergeView brings up the compare view in the main window.
        final JFrameMain main = Screen.onEventThread(new Callable<JFrameMain>() {
            @Override
            public JFrameMain call() {
                merge.setVisible(false);
                JFrameMain main = new JFrameMain();
                main.setVisible(true);
                main.loadMergeView();
                return main;
            }
        });
        // Both sides first get the database workbook, which holds both de and fr.
        Screen.choose(main, LanguageBundle.getBundle().getString("COMPARE_SELECT_EXCEL_A"), new File(database));
        Screen.choose(main, LanguageBundle.getBundle().getString("COMPARE_SELECT_EXCEL_B"), new File(database));
        EventQueue.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                // German is offered first; French is picked instead
                Screen.find(main, AbstractButton.class, LocaleUtil.getLocaleNameWithLocale("fr")).doClick();
            }
        });
        // then the project workbook is changed for one without French
        Screen.choose(main, LanguageBundle.getBundle().getString("COMPARE_SELECT_EXCEL_B"), new File(germanOnly));
        EventQueue.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                // B now points to a workbook without French, and the test expects the merge window
                // to open for de, the locale both sides hold, as its title shows.
                Screen.find(main, AbstractButton.class, LanguageBundle.getBundle().getString("COMPARE_START")).doClick();
                List<String> titles = new LinkedList<String>();
                // Every main window and merge window, shown or not, is disposed so that no later
                // test finds them.
                for (Frame frame : Frame.getFrames()) {
                    if (frame instanceof JFrameMerge3 && frame.isShowing()) {
                        titles.add(frame.getTitle());
                    }
                    if (frame instanceof JFrameMain || frame instanceof JFrameMerge3) {
                        frame.dispose();
                    }
                }
                assertEquals(Arrays.asList(LanguageBundle.getBundle().getString("MERGE_FRAME_TITLE") + "  (de)"), titles);
            }
        });
    }
}
