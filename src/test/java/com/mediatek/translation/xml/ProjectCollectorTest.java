/*
 * Checks how ProjectCollector finds projects and locale folders under a root, with FolderFilter
 * deciding which folders the walk enters, and how LocaleUtil labels a locale code. Progress
 * reports go to a callback that drops them.
 */
package com.mediatek.translation.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mediatek.translation.main.ProgressCallback;
import com.mediatek.translation.misc.LocaleUtil;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ProjectCollectorTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Discards every progress update: the collectors take a callback, but these tests check only
     * their results.
     */
    private static final ProgressCallback NONE = new ProgressCallback() {
        @Override
        public void update(int process, String status) {
        }
    };

    @Test
    public void onlyLanguageAndRegionQualifiersAreLocales() throws Exception {
        File app = tmp.newFolder("app");
        // Only values-fr and values-zh-rCN are locale folders here; orientation, smallest-width
        // and API-level qualifiers, and a language mixed with one of them, are not.
        for (String values : new String[]{"values", "values-zh-rCN", "values-fr", "values-land",
                "values-sw600dp", "values-v21", "values-fr-land"}) {
            new File(app, "res/" + values).mkdirs();
        }
        // fr appears again in a second project but once in the result, and the list comes back
        // sorted: de, fr, zh-rCN.
        File other = tmp.newFolder("other");
        new File(other, "res/values-fr").mkdirs();
        new File(other, "res/values-de").mkdirs();

        List<String> locales = ProjectCollector.getAvaliableLocales(
                Arrays.asList(app.getAbsolutePath(), other.getAbsolutePath()), NONE);
        assertEquals(Arrays.asList("de", "fr", "zh-rCN"), locales);
    }

    @Test
    public void skippedFoldersAndTheirProjectsAreLeftOut() throws Exception {
        File root = tmp.getRoot();
        // out/c and vendor/mediatek/operator/d sit in skipped folders while layout/b does not, and
        // a/nested shows that a project inside another project is still found.
        for (String project : new String[]{"layout/b", "a", "out/c", "vendor/mediatek/operator/d", "a/nested"}) {
            new File(root, project + "/res/values").mkdirs();
        }
        FolderFilter filter = new FolderFilter();
        assertFalse(filter.accept(new File(root, "out")));
        assertTrue(filter.accept(new File(root, "layout")));
        // Plain files are rejected as well, so the filter passes folders only.
        assertFalse(filter.accept(new File(root, "a/res/values/strings.xml")));

        List<String> projects = ProjectCollector.getProjectList(root.getAbsolutePath(), NONE);
        // Projects come back in path order, not the order they were created in.
        assertEquals(Arrays.asList(new File(root, "a").getAbsolutePath(),
                new File(root, "a/nested").getAbsolutePath(),
                new File(root, "layout/b").getAbsolutePath()), projects);
    }

    @Test
    public void localesShowTheirLanguagesNames() {
        // Labels give the English name, then the code in brackets; in is the code Java's Locale
        // uses for Indonesian.
        assertEquals("Romanian [ro]", LocaleUtil.getLocaleNameWithLocale("ro"));
        assertEquals("Indonesian [in]", LocaleUtil.getLocaleNameWithLocale("in"));
    }
}
