/*
 * Creates revision log entries for paragraphs. Each entry is stamped with the current time, the
 * logged-in user from LoginManager and a version label derived from how many logs the paragraph
 * already has.
 */
package com.briraria.app.xflow.qms.base.util;

import com.briraria.app.xflow.qms.model.Paragraph;
import com.briraria.app.xflow.qms.model.QmsLog;
import com.briraria.common.ui.util.LoginManager;

import java.util.Date;
import java.util.List;

import javax.sql.rowset.serial.SerialBlob;

public class QmsLogUtil {

    public static QmsLog createQmsLog(String content, SerialBlob blobData, Paragraph paragraph){
        QmsLog log = new QmsLog();
        log.setVersionNumber(getVersionNumber(paragraph));
        log.setLogDate(new Date());
        log.setUserName(LoginManager.getCurrentUserName());
        log.setUserID(LoginManager.getCurrentUserId());
        // Chart paragraphs ("图表") keep the blob as type 1, and text paragraphs ("段落") keep the
        // content as type 0. Any other paragraph type leaves image data, content and type all
        // unset.
        if (paragraph.getType().equals("图表")) {
            log.setImgData(blobData);
            log.setType(1);
        }else if(paragraph.getType().equals("段落")){
            log.setContent(content);
            log.setType(0);
        }
        return log;
    }
    
    private static String  getVersionNumber(Paragraph paragraph){
        if (paragraph!=null){
            // The version count is the number of existing logs plus one, so a null or empty list
            // gives 1 and two logs give 3; VersionNumberUtil then turns the count into the label.
            // A null paragraph yields null.
            Integer num = 1;
            if (paragraph.getQmsLogs()!=null){
                List<QmsLog> qmsLogs = paragraph.getQmsLogs();
                if (qmsLogs.size()>0){
                    num = qmsLogs.size()+1;
                }
            }
            return VersionNumberUtil.getVersionNumber(num);
        }
        return null;
    }
}
