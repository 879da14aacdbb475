/*
 * Maps Android resource locale qualifiers such as "zh-rCN" to English display names. The table is
 * a flat array of code and name pairs, copied into localeNames. A lookup finds the position of the
 * code and reads the entry that follows it.
 */
package com.mediatek.translation.misc;

import java.util.Arrays;
import java.util.LinkedList;

/**
 * Locale-Name 工具
 */
public class LocaleUtil {

    /**
     * Entries must stay in pairs, code first and then name, because the name is read at the index
     * after the code.
     */
    private static final String[] localeToName = {
            "af", "Afrikaans",
            "am", "Amharic",
            "ar", "Arabic",
            "az", "Azeri (Latin)",
            "az-rAZ", "Azeri (Cyrillic)",
            "be", "Belarusian",
            "bn", "Bengali",
            "bg", "Bulgarian",
            "bn-rIN", "Bengali (India)",
            "ca", "Catalan",
            "cs", "Czech",
            "da", "Danish",
            "de", "German",
            "de-rAT", "German (Austria)",
            "el", "Greek",
            "en-rGB", "English (United-Kingdom)",
            "en-rIN", "English (India)",
            "es", "Spanish ",
            "es-rUS", "Spanish (United-States)",
            "et", "Estonian",
            "et-rEE", "Estonian (Estonia)",
            "fa", "Farsi",
            "fi", "Finnish",
            "fr", "French ",
            "fr-rCA", "French (Canada)",
            "hi", "Hindi",
            "hr", "Croatian",
            "hu", "Hungarian",
            "hy", "Armenian",
            "hy-rAM", "Armenian (Armenia)",
            "in", "Indonesian",
            "it", "Italian ",
            "iw", "Hebrew ",
            "ja", "Japanese",
            "ka", "Georgian",
            "ka-rGE", "Georgian (Georgia)",
            "kk", "Kazakh",
            "km", "Khmer",
            "km-rKH", "Khmer (Cambodia)",
            "ko", "Korean",
            "lo", "Lao",
            "lo-rLA", "Lao (Laos)",
            "lt", "Lithuanian",
            "lv", "Latvian",
            "mn", "Mongolian",
            "mn-rMN", "Mongolian (Mongolia)",
            "ms", "Malay",
            "ms-rMY", "Malay Malaysia",
            "my-rMM", "Burmese",
            "my-rZG", "Burmese ZG",
            "nb", "Norwegian ",
            "ne", "Nepali",
            "ne-rNP", "Nepali (Nepal)",
            "nl", "Dutch",
            "pl", "Polish",
            "pt", "Portuguese",
            "pt-rPT", "Portuguese Portugal",
            "rm", "Raeto-Romance",
            "ro", "Romanian",
            "ru", "Russian",
            "si", "Sinhala",
            "si-rLK", "Sinhala (SriLanka)",
            "sk", "Slovak",
            "sl", "Slovenian",
            "sr", "Serbian ",
            "sw", "Swahili",
            "sv", "Swedish ",
            "th", "Thai",
            "tl", "Tagalog",
            "tr", "Turkish",
            "pt", "Portuguese ",
            "uk", "Ukrainian",
            "ur-rPK", "Urdu",
            "vi", "Vietnamese",
            "zh-rCN", "Chinese - China",
            "zh-rTW", "Chinese - Taiwan",
            "zh-rHK", "Chinese - Hong Kong",
            "zu", "Zulu",
    };

    /**
     * Public and mutable; adding or removing a single entry would shift every later pair out of
     * step.
     */
    public static LinkedList<String> localeNames = new LinkedList<String>(Arrays.asList(localeToName));

    /**
     * indexOf finds the first match, so for a repeated code the first pair wins: "pt" gives
     * "Portuguese" without the trailing space. An unknown code logs a warning and gives an empty
     * string.
     */
    public static String getLocaleName(String loc) {
        int index = localeNames.indexOf(loc);
        if(index >= 0) {
            return localeNames.get(index + 1);
        }else {
            MyLogger.logw("locale name not found: " + loc);
            return "";
        }
    }

    /**
     * Example: "zh-rCN" gives "Chinese - China [zh-rCN]", and an unknown "xx" gives " [xx]".
     */
    public static String getLocaleNameWithLocale(String loc) {
        return getLocaleName(loc) + " ["+loc + "]";
    }
}
