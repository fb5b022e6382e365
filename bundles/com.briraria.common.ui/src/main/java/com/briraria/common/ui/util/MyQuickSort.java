package com.briraria.common.ui.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 中文排序: sort keys for text with Chinese characters.
 */
public class MyQuickSort {

	private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

	static {
		FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	/**
	 * Spells every Chinese character in its toneless lower-case pinyin (the first reading of a
	 * character with several) and keeps the other characters, lower-cased, so "张三" gives
	 * "zhangsan" and "李四" gives "lisi". Comparing the results orders text by pinyin.
	 * 
	 * @return the spelling, or "" for null
	 */
	public static String getFullSpell(String text) {
		if (text == null) {
			return "";
		}
		StringBuffer result = new StringBuffer();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			String[] spells = null;
			if (c > 127) {
				try {
					spells = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
				} catch (BadHanyuPinyinOutputFormatCombination e) {
					// cannot happen with the fixed format above
					spells = null;
				}
			}
			if (spells != null && spells.length > 0) {
				result.append(spells[0]);
			} else {
				result.append(Character.toLowerCase(c));
			}
		}
		return result.toString();
	}
}
