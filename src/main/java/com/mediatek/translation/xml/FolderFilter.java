package com.mediatek.translation.xml;

import com.mediatek.translation.misc.ConfigFile;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts a directory unless its absolute path ends with one of the configured skip folders,
 * such as "/out" or "/mediatek/operator".
 */
public class FolderFilter implements FileFilter {

    @Override
    public boolean accept(File file) {
        if (!file.isDirectory()) {
            return false;
        }
        String path = file.getAbsolutePath();
        for (String skip : ConfigFile.getSkipFolderNames()) {
            if (path.endsWith(skip)) {
                return false;
            }
        }
        return true;
    }
}
