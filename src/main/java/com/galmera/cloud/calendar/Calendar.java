/*
 * Holds the date of one calendar cell, with the month counted from 1, plus flags for today and for
 * belonging to the displayed month. Equality and the hash use only key(), so two cells with the
 * same date but different flags are equal.
 */
package com.galmera.cloud.calendar;

import java.io.Serializable;

/**
 * One day of the calendar grid (month from 1).
 */
public final class Calendar implements Serializable {
    private int year;
    private int month;
    private int day;
    private boolean currentDay;
    private boolean currentMonth;

    public Calendar() {
    }

    public Calendar(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() { return year; }
    public void setYear(int year) { this.year = year; }
    public int getMonth() { return month; }
    public void setMonth(int month) { this.month = month; }
    public int getDay() { return day; }
    public void setDay(int day) { this.day = day; }
    public boolean isCurrentDay() { return currentDay; }
    public void setCurrentDay(boolean currentDay) { this.currentDay = currentDay; }
    /** Whether the day belongs to the month shown (not a leading/trailing day). */
    public boolean isCurrentMonth() { return currentMonth; }
    public void setCurrentMonth(boolean currentMonth) { this.currentMonth = currentMonth; }

    /** Midnight of this day, local time. */
    public long getTimeInMillis() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        // java.util.Calendar counts months from 0, hence month - 1; the clear() before it drops
        // the current time of day, so the result is midnight.
        c.set(year, month - 1, day);
        return c.getTimeInMillis();
    }

    /** yyyyMMdd as a number, for ordering. */
    int key() {
        // Month 3 and day 7 add 307 to year * 10000, so comparing keys orders days correctly as
        // long as month and day stay below 100.
        return year * 10000 + month * 100 + day;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Calendar && ((Calendar) o).key() == key();
    }

    @Override
    public int hashCode() {
        return key();
    }

    @Override
    public String toString() {
        return year + "-" + month + "-" + day;
    }
}
