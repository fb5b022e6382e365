/*
 * Converts between Date and "yyyy-MM-dd" text: a parse failure is logged through the activator and
 * gives null, and a null Date gives an empty string.
 */
package com.briraria.app.module.xflow.syn.instance.dialog;

import com.briraria.app.module.xflow.syn.Activator;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateStringUtil {

	public DateStringUtil() {
	}
	/**
	 * 读取时间，返回Date类型
	 * @param string 
	 * @return null:解析时间出错
	 */
	public static Date getDate(String string) {
		try {
			// A new formatter on each call means no mutable state is shared between callers.
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
			return simpleDateFormat.parse(string);
		} catch (Exception e) {
			Activator.getDefault().error("解析时间时出错！", e);
			return null;
		}		
	}
	/**
	 * Date类转化成为String类型
	 */
	public static String changDateToString(Date date){
		if(date==null) return "";
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		return simpleDateFormat.format(date);
	}
}
