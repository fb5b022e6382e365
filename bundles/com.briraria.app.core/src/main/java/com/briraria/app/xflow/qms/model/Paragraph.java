/*
 * Paragraph model that holds lists of laws and logs plus chart data kept as a serial blob. Both
 * lists start as null; the add methods create a list on first use, so callers can add items
 * without setting a list first.
 */
package com.briraria.app.xflow.qms.model;

import com.briraria.app.xflow.qms.model.base.BaseParagraph;

import java.util.ArrayList;
import java.util.List;

import javax.sql.rowset.serial.SerialBlob;

public class Paragraph extends BaseParagraph {

	private static final long serialVersionUID = 1L;
	/**
	 * These are the string forms of the same codes that Chapter keeps as the integers 1 to 5.
	 */
	public static final String TYPE_O = "1";//组织结构
	public static final String TYPE_R = "2";//职能描述
	public static final String TYPE_P = "3";//工作流程
	public static final String TYPE_A = "4";//绩效考核
	public static final String TYPE_E = "5";//效果模拟

	@SuppressWarnings("deprecation")
	private List<QmsLog> qmsLogs = null;
	public List<QmsLaw> qmsLaws = null;

	private SerialBlob chartData;
	
	public List<QmsLaw> getQmsLaws() {
		return qmsLaws;
	}


	public void setQmsLaws(List<QmsLaw> qmsLaws) {
		this.qmsLaws = qmsLaws;
	}

    /**
     * Creates the list even when law is null, skips adding a null, and returns the argument
     * unchanged, so a caller can add a law and use it in one expression.
     */
    public QmsLaw addQmsLaw(QmsLaw law){
    	if(qmsLaws == null) {
			qmsLaws = new ArrayList<>();
		}
    	if(law != null){
    		qmsLaws.add(law);
		}
		return law;
	}

	@SuppressWarnings("deprecation")
	public List<QmsLog> getQmsLogs() {
		return qmsLogs;
	}


	@SuppressWarnings("deprecation")
	public void setQmsLogs(List<QmsLog> qmsLogs) {
		this.qmsLogs = qmsLogs;
	}

	@SuppressWarnings("deprecation")
	public QmsLog addQmsLog(QmsLog log){
		if(qmsLogs == null) {
			qmsLogs = new ArrayList<>();
		}
		if(log != null){
			qmsLogs.add(log);
		}
		return log;
	}
	
	public SerialBlob getChartData() {
		return chartData;
	}
	
	/**
	 * The stored blob is returned as the same reference by getChartData.
	 */
	public void setChartData(SerialBlob imgData) {
		this.chartData = imgData;
	}
	
	public Paragraph(){
		
	}
	
	public Paragraph(String id){
		super(id);
	}




}
