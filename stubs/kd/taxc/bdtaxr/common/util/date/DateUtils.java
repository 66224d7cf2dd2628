// 替身：税务基础应用的日期工具（kd.taxc.bdtaxr.common.util.date.DateUtils），格式 yyyy-MM-dd，空值安全
package kd.taxc.bdtaxr.common.util.date;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;
import java.util.Date;

public class DateUtils {
    private static LocalDate toLocal(Date date) {
        return Instant.ofEpochMilli(date.getTime()).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static Date toDate(LocalDate date) {
        return Date.from(date.atStartOfDay(ZoneId.systemDefault()).toInstant());
    }

    public static String format(Date date) {
        return date == null ? null : toLocal(date).toString();
    }

    public static Date stringToDate(String date) {
        return date == null ? null : toDate(LocalDate.parse(date));
    }

    public static Date addMonth(Date date, int months) {
        return toDate(toLocal(date).plusMonths(months));
    }

    public static Date addYear(Date date, int years) {
        return toDate(toLocal(date).plusYears(years));
    }

    public static Date getFirstDateOfMonth(Date date) {
        return toDate(toLocal(date).withDayOfMonth(1));
    }

    public static Date getLastDateOfMonth(Date date) {
        return toDate(toLocal(date).with(TemporalAdjusters.lastDayOfMonth()));
    }

    public static Date getFirstDateOfSeason(Date date) {
        LocalDate local = toLocal(date);
        return toDate(local.withDayOfMonth(1).withMonth((local.getMonthValue() - 1) / 3 * 3 + 1));
    }

    public static Date getFirstDateOfYear(Date date) {
        return toDate(toLocal(date).withDayOfYear(1));
    }

    public static Date getLastDateOfYear1(Date date) {
        return toDate(toLocal(date).with(TemporalAdjusters.lastDayOfYear()));
    }
}
