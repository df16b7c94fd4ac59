package com.norrinix.fjjhshop.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Checks, formats and screen helpers shared by the screens. Money comes from the server in cents
 * (fen) and is shown in yuan.
 */
public class AppUtils {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final String[] WEEK = {"一", "二", "三", "四", "五", "六", "日"};

    /** A mainland mobile number: 11 digits starting with 13 to 19. */
    public static boolean isMobileNO1(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /** Whether the text is digits only, as a barcode is. */
    public static boolean StringType(String text) {
        return text != null && text.matches("\\d+");
    }

    /** A password: at least 6 characters, letters and digits only, holding both. */
    public static boolean StringTypeon(String password) {
        return password != null && password.matches("^(?=.*\\d)(?=.*[A-Za-z])[A-Za-z0-9]{6,}$");
    }

    /** Colours the status bar of the activity with the colour resource. */
    public static void changeSystemBarBackgrounds(Activity activity, int colorRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(activity.getResources().getColor(colorRes));
        }
    }

    /** Two decimals, e.g. 12.5 gives "12.50". */
    public static String format_2_money(double money) {
        return new DecimalFormat("0.00").format(money);
    }

    /** At most two decimals with no trailing zeros, e.g. 0.80 gives "0.8". */
    public static String formatTo2No0(double value) {
        return new DecimalFormat("0.##").format(value);
    }

    /** Two digits, e.g. 7 gives "07". */
    public static String formatTime2(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    /** Yuan as typed to cents for the server, e.g. "12.34" gives "1234". */
    public static String moneyCalculation(String yuan) {
        return new BigDecimal(yuan).multiply(new BigDecimal(100)).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /** Cents from the server to yuan for the screen, e.g. 1234 gives "12.34". */
    public static String getPercentage(double cents) {
        return formatTo2No0(cents / 100);
    }

    /** A millisecond time stamp as "yyyy-MM-dd HH:mm:ss"; text that is not a number comes back as it is. */
    public static String stampToDate3(String stamp) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(stamp)));
        } catch (NumberFormatException e) {
            return stamp;
        }
    }

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String presentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The time of day now as "HH:mm". */
    public static String getTime() {
        return new SimpleDateFormat("HH:mm").format(new Date());
    }

    /** Today as "MM-dd". */
    public static String dateTime() {
        return new SimpleDateFormat("MM-dd").format(new Date());
    }

    /** Today's day of the week, "1" for Monday to "7" for Sunday. */
    public static String dayForWeek() {
        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        return String.valueOf(day == Calendar.SUNDAY ? 7 : day - 1);
    }

    /** Days "1" to "7" as their names, e.g. ["1", "3"] gives "周一、周三". */
    public static String getWeek(List<String> days) {
        StringBuilder week = new StringBuilder();
        for (String day : days) {
            int i = Integer.parseInt(day.trim()) - 1;
            if (i >= 0 && i < WEEK.length) {
                week.append(week.length() == 0 ? "" : "、").append("周").append(WEEK[i]);
            }
        }
        return week.toString();
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dp2px(Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) (dp * metrics.density + 0.5f);
    }

    public static int getAppVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** Opens the system installer on the downloaded package. */
    public static void installApk(File apk, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
