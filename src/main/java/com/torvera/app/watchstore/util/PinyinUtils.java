/*
 * Sorts items into 27 alphabet buckets by the first letter of each title, using the Hanyu Pinyin
 * reading for Chinese characters.
 */
package com.torvera.app.watchstore.util;

import com.torvera.app.watchstore.model.entity.CommonInfo;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.ArrayList;
import java.util.List;

public class PinyinUtils {

    /**
     * One group per initial A..Z in order (empty ones kept), then one group for the rest.
     */
    public static List<List<CommonInfo>> groupInfosByInitial(List<CommonInfo> infos) {
        List<List<CommonInfo>> groups = new ArrayList<>();
        for (int i = 0; i <= 26; i++) {
            groups.add(new ArrayList<CommonInfo>());
        }
        for (CommonInfo info : infos) {
            char ch = getInitial(info.getTitle());
            // Anything outside A..Z, such as a digit or the '#' for an empty title, lands at index
            // 26.
            groups.get(ch >= 'A' && ch <= 'Z' ? ch - 'A' : 26).add(info);
        }
        return groups;
    }

    private static char getInitial(String text) {
        if (text == null || text.isEmpty()) {
            return '#';
        }
        char ch = text.charAt(0);
        String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(ch);
        if (pinyins != null && pinyins.length > 0) {
            // For a Chinese character, the first letter of its first reading is used; for other
            // characters pinyin4j returns null and the character itself stays.
            ch = pinyins[0].charAt(0);
        }
        return Character.toUpperCase(ch);
    }
}
