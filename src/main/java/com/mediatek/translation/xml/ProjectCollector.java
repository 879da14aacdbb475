package com.mediatek.translation.xml;

import com.mediatek.translation.main.ProgressCallback;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeSet;

/**
 * Finds the Android projects under a folder, and the locales their resources are translated to.
 */
public class ProjectCollector {

    /**
     * A values folder suffix that is a locale: a language with an optional region, such as "fr"
     * or "zh-rCN"; not another qualifier such as "land", "sw600dp" or "v21".
     */
    private static final String LOCALE_QUALIFIER = "[a-z]{2,3}(-r[A-Z]{2})?";
    private static final String VALUES_PREFIX = "values-";

    /**
     * Returns, sorted, the absolute path of every folder under root, root included, that holds a
     * res/values folder. Skipped folders are not entered. Each folder entered is reported to the
     * callback by its absolute path.
     */
    public static List<String> getProjectList(String root, ProgressCallback callback) throws IOException {
        List<String> projects = new LinkedList<String>();
        collectProjects(new File(root).getAbsoluteFile(), new FolderFilter(), projects, callback);
        Collections.sort(projects);
        return projects;
    }

    private static void collectProjects(File folder, FolderFilter filter, List<String> projects, ProgressCallback callback) {
        callback.update(0, folder.getAbsolutePath());
        if (new File(folder, "res" + File.separator + "values").isDirectory()) {
            projects.add(folder.getAbsolutePath());
        }
        File[] children = folder.listFiles(filter);
        if (children == null) {
            return;
        }
        for (File child : children) {
            collectProjects(child, filter, projects, callback);
        }
    }

    /**
     * Returns, sorted and distinct, the locales of the projects' res/values-&lt;locale&gt;
     * folders. Each project is reported to the callback by its path.
     */
    public static List<String> getAvaliableLocales(List<String> projectDirs, ProgressCallback callback) throws IOException {
        TreeSet<String> locales = new TreeSet<String>();
        for (String project : projectDirs) {
            callback.update(0, project);
            for (File folder : new File(project, "res").listFiles()) {
                String name = folder.getName();
                if (folder.isDirectory() && name.startsWith(VALUES_PREFIX)) {
                    String suffix = name.substring(VALUES_PREFIX.length());
                    if (suffix.matches(LOCALE_QUALIFIER)) {
                        locales.add(suffix);
                    }
                }
            }
        }
        return new LinkedList<String>(locales);
    }
}
