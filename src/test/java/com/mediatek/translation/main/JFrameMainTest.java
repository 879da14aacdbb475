/*
 * Tests three parts of the main window: switching the language, the minimize button and the
 * database view. The first test writes config.xml in the working directory and stores an empty
 * language again at its end. The last test adds a French row to the shared Database instance
 * before building its view. Each test builds its windows on the event thread and disposes the ones
 * it shows.
 */
package com.mediatek.translation.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mediatek.translation.misc.ConfigFile;
import com.mediatek.translation.misc.LanguageBundle;
import com.mediatek.translation.sqlite3.Database;
import com.mediatek.translation.sqlite3.StringsTable;

import java.awt.EventQueue;
import java.awt.Frame;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTable;

import org.junit.Test;

public class JFrameMainTest {

    private JFrameMain frame;

    @Test
    public void switchingLanguageSavesItAndBringsTheMainWindowBackInIt() throws Exception {
        // Resolved against the working directory, so the test reads the same file the
        // configuration code writes.
        File config = new File("config.xml").getAbsoluteFile();
        ConfigFile.initConfigFile(config.getPath());
        // The language starts empty, so the switch to zh_cn below is a change from a known state.
        ConfigFile.setLangLocale("");
        LanguageBundle.setLocale(new Locale("en_us"));
        EventQueue.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                frame = new JFrameMain();
                frame.setVisible(true);
                // the About dialog offers the language in force, so choosing another is a change
                JDialogAbout about = new JDialogAbout(frame, true);
                about.setSupportedLangs(ConfigFile.getSupportedLang(), ConfigFile.getSelectedLang());
                // With an empty language and the en_us locale, the dialog's first combo box is
                // expected to select English (US).
                assertEquals("English (US)", Screen.find(about.getContentPane(), JComboBox.class, null).getSelectedItem().toString());
                about.dispose();
                // what the About dialog does once the change is confirmed
                ConfigFile.setLangLocale("zh_cn");
                frame.switchLanguage();
            }
        });
        // the restarted main window is built on the event thread
        EventQueue.invokeAndWait(new Runnable() {
            // The empty task returns only after every event posted before it has run, so the
            // window posted by the switch is already built.
            @Override
            public void run() {
            }
        });
        // The expected title comes straight from the zh_cn bundle, not through LanguageBundle.
        String title = ResourceBundle.getBundle("Lang.Lang_zh_cn").getString("Main_Title");
        int shown = 0;
        for (Frame f : Frame.getFrames()) {
            if (f instanceof JFrameMain && f.isVisible()) {
                assertEquals(title, f.getTitle());
                f.dispose();
                shown++;
            }
        }
        // Exactly one main window may be visible: the one in Chinese.
        assertEquals(1, shown);
        // The choice must be saved to config.xml as a lang element.
        assertTrue(new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8).contains("<lang>zh_cn</lang>"));
        // Stores the empty language in the file again, so later runs start from the same state.
        ConfigFile.setLangLocale("");
        ConfigFile.saveConfigs();
    }

    @Test
    public void minimizingWithoutATrayIconLeavesTheWindowToRestore() throws Exception {
        LanguageBundle.setLocale(new Locale("en_us"));
        EventQueue.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                // only Windows gets a tray icon
                frame = new JFrameMain();
                frame.setVisible(true);
                // The Minimum button is found by its bundle text, or by its tool tip when it shows
                // only an icon.
                Screen.find(frame.getContentPane(), AbstractButton.class,
                        LanguageBundle.getBundle().getString("Minimum")).doClick();
                // Without a tray icon, the window is expected to stay visible after the click so
                // it can be restored.
                assertTrue(frame.isVisible());
                frame.dispose();
            }
        });
    }

    @Test
    public void databaseViewListsTheLocalesAndShowsTheChosenOnesStrings() throws Exception {
        // The French table goes into the shared Database instance before the view is built, so the
        // view can list it.
        StringsTable table = new StringsTable("fr");
        table.putString("Hello", "Bonjour");
        Database.getInstance().insert(table);
        LanguageBundle.setLocale(new Locale("en_us"));
        EventQueue.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                frame = new JFrameMain();
                frame.loadDatabaseView();
                @SuppressWarnings("unchecked")
                JList<String> locales = Screen.find(frame.getContentPane(), JList.class, null);
                // Each entry ends with its locale code in brackets, so the one ending in [fr] is
                // French; if several matched, the last would win.
                int fr = -1;
                for (int i = 0; i < locales.getModel().getSize(); i++) {
                    if (locales.getModel().getElementAt(i).endsWith("[fr]")) {
                        fr = i;
                    }
                }
                // Selecting French fills the strings table with its rows: the default text in
                // column 1 and the translation in column 2.
                locales.setSelectedIndex(fr);
                JTable strings = Screen.find(frame.getContentPane(), JTable.class, null);
                assertEquals(1, strings.getRowCount());
                assertEquals("Hello", strings.getValueAt(0, 1));
                assertEquals("Bonjour", strings.getValueAt(0, 2));
                frame.dispose();
            }
        });
    }
}
