/*
 * Callbacks for picked dates: a single date, or a range's begin and end.
 */
package com.norviria.geely.pop.selectDate;

public interface Date_Listener {
    void getDate(String date);

    void getBeginDate(String date);

    void getEndDate(String date);

}
