/*
 * Holds the tool's UI locale and the resource bundle loaded for it; getBundle returns null until
 * setLocale has run.
 */
package com.mediatek.translation.misc;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

/**
 * 设置工具语言包路径
 */
public class LanguageBundle {

    private static Locale locale = Locale.getDefault();
    private static ResourceBundle bundle;

    public static void setLocale(Locale loc){
        locale = loc;
        // The locale string forms the bundle name, e.g. "en_us" gives "Lang.Lang_en_us".
        bundle = ResourceBundle.getBundle("Lang.Lang_"+locale);
        JComponent.setDefaultLocale(locale);
        JOptionPane.setDefaultLocale(locale);
    }

    public static Locale getToolLocal(){
        return locale;
    }

    public static ResourceBundle getBundle(){
        return bundle;
    }
}
