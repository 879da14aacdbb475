package com.mediatek.translation.main;

import static org.junit.Assert.assertEquals;

import com.mediatek.translation.misc.ConfigFile;
import com.mediatek.translation.misc.LanguageBundle;

import java.awt.EventQueue;
import java.util.Locale;

import org.junit.Test;

public class StartTest {

    /**
     * The main frame and the views it builds come up in every language the tool offers: a
     * missing bundle key or image throws.
     */
    @Test
    public void mainFrameStartsInEveryLanguage() throws Exception {
        for (final String lang : ConfigFile.getSupportedLang()) {
            LanguageBundle.setLocale(new Locale(lang));
            EventQueue.invokeAndWait(new Runnable() {
                @Override
                public void run() {
                    JFrameMain frame = new JFrameMain();
                    assertEquals(LanguageBundle.getBundle().getString("Main_Title"), frame.getTitle());
                    frame.loadExportExcelView();
                    frame.loadImportExcelView();
                    frame.loadMergeView();
                    new JDialogAbout(frame, true).dispose();
                    frame.dispose();
                }
            });
        }
    }
}
