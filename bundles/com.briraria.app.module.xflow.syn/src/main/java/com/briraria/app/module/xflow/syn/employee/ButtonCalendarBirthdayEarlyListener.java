/*
 * Attaches a button handler that opens a date-picker dialog and writes the chosen date back to a
 * text field as year-month-day, with two-digit month and day. The dialog starts at the date
 * already in the field, or at today when the field is empty. A pick is accepted only if it falls
 * before today and strictly before every non-empty field in the late-date array. Otherwise an
 * information message is shown and the picker reopens through a recursive call to the same handler
 * method. Creating the object registers the handler, and the late-field and late-name arrays must
 * be index-aligned.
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
 * 较早日期按钮的点击事件监听器，所选日期须早于当前日期及各较晚日期
 */
public class ButtonCalendarBirthdayEarlyListener {
  
    private Button buttonDateEarly;
    private Text textDateEarly;
    private String nameDateEarly;
    /**
     * Each entry is compared against the picked date, and nameDateLate must supply a name at every
     * index used here.
     */
    private Text[] textDateLate;
    private String[] nameDateLate;

    public ButtonCalendarBirthdayEarlyListener(Button buttonDateEarly,
           Text textDateEarly, String nameDateEarly, Text[] textDateLate,String[] nameDateLate) {
        this.buttonDateEarly = buttonDateEarly;
        this.textDateEarly = textDateEarly;
        this.nameDateEarly = nameDateEarly;
        this.textDateLate = textDateLate;
        this.nameDateLate = nameDateLate;
        // Registration happens in the constructor, so the button and text fields must already
        // exist when the object is created.
        addListener();
    }
    
    private void addListener() {
        buttonDateEarly.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                selection();
            }

            private void selection() {
                // Calendar.MONTH counts from zero, hence the +1; these values seed the dialog only
                // when the field is empty.
                Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH) + 1;
                int day = cal.get(Calendar.DAY_OF_MONTH);
                DateCalendarDialog dialog = new DateCalendarDialog(getShell());
                String s = textDateEarly.getText().trim();
                if (!s.equals("")) {
                    // The field is expected to hold three numeric parts joined by '-', as this
                    // handler writes them; other text makes Integer.parseInt throw.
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
                    // Zero-padding keeps the stored form fixed width, e.g. month 3 and day 12 give
                    // year-03-12, which getDatesByText splits back into parts.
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
                    String earlyDate = year + "-" + month_s + "-" + day_s;
                    // A date equal to today also counts as later, so only days strictly before
                    // today pass.
                    if (isTimeLater(earlyDate)) {
                        MessageDialog.openInformation(null, "提示信息",nameDateEarly + "不能比当前日期晚,请重新输入" + nameDateEarly + "．");
                        // Reopening by recursion keeps the user in the picker until a valid date
                        // is chosen or the dialog is cancelled; cancelling leaves the field
                        // unchanged.
                        selection();
                    } else {
                        boolean b = isEarlyTimeEarly(earlyDate);
                        if (!b) {
                            selection();
                        } else {
                            textDateEarly.setText(earlyDate);
                        }
                    }

                }
            }
            
        });
    }
    
    /**
     * Checks the picked date against each late field in order and stops at the first one it does
     * not precede, naming that field in the message. A null or empty array lets every date pass.
     */
    private boolean isEarlyTimeEarly(String earlyDate) {
        if(textDateLate != null && textDateLate.length > 0){
            for(int i = 0; i < textDateLate.length; i++){
                String date = textDateLate[i].getText().trim();
                boolean b = isEarlyTimeEarly(earlyDate,date);
                // Empty late fields are skipped here, so the false that the two-argument check
                // returns for an empty string has no effect.
                if(!earlyDate.equals("") && !date.equals("")){
                    if(!b){
                        MessageDialog.openInformation(getShell(), "提示信息",
                                nameDateEarly+"不能比" + nameDateLate[i] + "晚,请输入" + nameDateEarly + "．");
                        return false;
                    }
                }
            }
            return true;
            
        }
        return true;
    }

    /**
     * Compares year, then month, then day against the current date and returns true when the date
     * is today or later; an empty string returns false. For example, when year and month are
     * equal, a day equal to today's fails every less-than test and reaches the final true.
     */
    private boolean isTimeLater(String date) {
        if (!date.equals("") ) {
            int[] dates = this.getDatesByText(date);
            int year = dates[0];
            int month = dates[1];
            int day = dates[2];
            Calendar cal = Calendar.getInstance();
            int nowYear = cal.get(Calendar.YEAR);
            int nowMonth = cal.get(Calendar.MONTH) + 1;
            int nowDay = cal.get(Calendar.DAY_OF_MONTH);
            if (year < nowYear) {
                return false;
            } else if (year == nowYear) {
                if (month < nowMonth) {
                    return false;
                } else if (month == nowMonth) {
                    if (day < nowDay) {
                        return false;
                    }
                }
            }
        } else {
            return false;
        }
        return true;
    }
    /**
     * Dialogs and messages are parented to the shell that holds the early-date text field.
     */
    private Shell getShell(){
        return textDateEarly.getShell();
    }
    
    /**
     * 
     * @param earlyDate
     * @param date
     * @return true为可以，否则为不可以
     */
    private boolean isEarlyTimeEarly(String earlyDate, String date) {
        // Returns true only when earlyDate is strictly before date, comparing year, month and day
        // in turn; equal dates or an empty argument give false.
        if (!earlyDate.equals("") && !date.equals("")) {
            int[] dates = this.getDatesByText(date);
            int[] runningDates = this.getDatesByText(earlyDate);
            if (runningDates[0] < dates[0]) {
                return true;
            } else if (runningDates[0] == dates[0]) {
                if (runningDates[1] < dates[1]) {
                    return true;
                } else if (runningDates[1] == dates[1]) {
                    if (runningDates[2] < dates[2]) {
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
     * Returns {year, month, day} parsed from the first three '-'-separated parts; the values are
     * not range-checked.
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
