/*
 * Attaches a button handler that lets the user pick a later date in a date-picker dialog and
 * stores it in the late text field as year-month-day, with two-digit month and day. The dialog
 * starts at the date in the late field, or at today when it is empty. When the paired early field
 * holds a date, the pick must fall strictly after it. Otherwise a message names both fields and
 * the picker reopens by calling the handler method again. An empty early field lets any pick
 * through, no comparison with today is made, and creating the object registers the handler.
 */
package com.briraria.app.module.xflow.syn.employee;

import com.briraria.common.ui.calendar.DateCalendarDialog;

import java.util.Calendar;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * 较晚日期按钮的点击事件监听器，所选日期须晚于较早日期
 */
public class ButtonCalendarLateListener {
  
    private Button buttonDateLate;
    private Text textDateLate;
    private Text textDateEarly;
    private String nameDateLate;
    private String nameDateEarly;

    public ButtonCalendarLateListener(Button buttonDateLate,
           Text textDateLate,String nameDateLate, Text textDateEarly,String nameDateEarly) {
        this.buttonDateLate = buttonDateLate;
        this.textDateLate = textDateLate;
        this.nameDateLate = nameDateLate;
        this.textDateEarly = textDateEarly;
        this.nameDateEarly = nameDateEarly;
        // The handler is registered at construction, so the button and both text fields must
        // already exist.
        addListener();
    }
    
    private void addListener() {
        buttonDateLate.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                selection();
            }

            private void selection() {
                Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR);
                // Calendar.MONTH counts from zero, so one is added to match the month the dialog
                // takes.
                int month = cal.get(Calendar.MONTH) + 1;
                int day = cal.get(Calendar.DAY_OF_MONTH);
                DateCalendarDialog dialog = new DateCalendarDialog(getShell());
                String s = textDateLate.getText().trim();
                if (!s.equals("")) {
                    // Expects three numeric '-'-separated parts as written below; other text makes
                    // Integer.parseInt throw.
                    String[] s0 = s.split("-");
                    year = Integer.parseInt(s0[0]);
                    month = Integer.parseInt(s0[1]);
                    day = Integer.parseInt(s0[2]);
                }
                dialog.setYear(year);
                dialog.setMonth(month);
                dialog.setDay(day);
                if (dialog.open() == Window.OK) {
                    year = dialog.getYear();
                    month = dialog.getMonth();
                    day = dialog.getDay();
                    String month_s = new String();
                    // Pads to two digits, e.g. month 7 and day 5 give year-07-05, the form that
                    // getDatesByText splits.
                    if (month < 10) {
                        month_s = "0" + month;
                    } else {
                        month_s = month + "";
                    }
                    String day_s = new String();
                    if (day < 10) {
                        day_s = "0" + day;
                    } else {
                        day_s = day + "";
                    }
                    String lateDate = year + "-" + month_s + "-" + day_s;
                    String earlyDate = textDateEarly.getText().trim();
                    // With the early field empty, the pick is stored without any comparison.
                    if(!lateDate.equals("")&& !earlyDate.equals("") ){
                        // Same-day picks fail, because the comparison needs the early date
                        // strictly before the late one.
                        boolean b = isEarlyTimeEarly(earlyDate,lateDate);
                        if(!b){
                            MessageDialog.openInformation(getShell(), "提示信息",
                                    nameDateLate + "不能比" + nameDateEarly + "早,请输入" + nameDateLate + "．");
                            // Recursion reopens the picker until an acceptable date is picked or
                            // the user cancels, which leaves the field as it was.
                            selection();
                        }else{
                            textDateLate.setText(lateDate);
                        }
                    }else{
                        textDateLate.setText(lateDate);
                    }
                }
            }
            
        });
    }
    /**
     * Messages and the picker are parented to the early text field's shell, not the late one's.
     */
    private Shell getShell(){
        return textDateEarly.getShell();
    }
    
    /**
     * Compares year, then month, then day, and returns true only when earlyDate is strictly
     * earlier than date; equality or an empty argument gives false. For example, parts 5,3,1
     * against 5,3,2 tie twice, then day 1 < 2 gives true.
     */
    private boolean isEarlyTimeEarly(String earlyDate, String date) {
        if (!earlyDate.equals("") && !date.equals("")) {
            int[] dates = this.getDatesByText(date);
            int[] earlyDates = this.getDatesByText(earlyDate);
            if (earlyDates[0] < dates[0]) {
                return true;
            } else if (earlyDates[0] == dates[0]) {
                if (earlyDates[1] < dates[1]) {
                    return true;
                } else if (earlyDates[1] == dates[1]) {
                    if (earlyDates[2] < dates[2]) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }

        } else {
            return false;
        }
    }
    /**
     * Parses the first three '-'-separated parts into {year, month, day} without range checks.
     */
    private int[] getDatesByText(String date){
        String[] ymd = date.split("-");
        int year = Integer.parseInt(ymd[0]);
        int month = Integer.parseInt(ymd[1]);
        int day = Integer.parseInt(ymd[2]);
        int[] dates = {year,month,day};
        return dates;
    }
    
}
