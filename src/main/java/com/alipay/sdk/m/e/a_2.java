/*
 * Builds "[tag] key:value,..." strings from variable arguments, but only while the static flag b
 * is true. c is the one method that writes its result to Android's error log, under the "OpenId"
 * tag. Nothing is formatted until a(true) has been called.
 */
package com.alipay.sdk.m.e;

import android.util.Log;

public class a_2 {
  public static final String a = "OpenId";

  /**
   * Starts false, so every logging method does nothing until a(true) runs.
   */
  public static boolean b;

  public static void a(boolean enabled) {
    b = enabled;
  }

  public static String a(String tag, Object... args) {
    // Example: a("T", "k1", 1, "k2", null, "x") yields "[T] k1:1,k2:,x", and a null tag with
    // arguments gives the prefix "[-] ".
    if (tag == null && args == null) return "";
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("[" + ((tag == null) ? "-" : tag) + "] ");
    if (args != null) {
      int length = args.length;
      int index = 0;
      // Arguments are printed as key:value pairs; an odd trailing argument is appended as is
      while (index + 1 < args.length) {
        stringBuilder.append(a(args[index], args[index + 1]));
        // A comma follows a pair unless that pair ends at the last argument, so ("k1", 1) gives
        // just "k1:1".
        if (index + 1 < length - 1)
          stringBuilder.append(",");
        index += 2;
      }
      if (index == args.length - 1)
        stringBuilder.append(args[index]);
    }
    return stringBuilder.toString();
  }

  public static String a(Object key, Object value) {
    return String.format("%s:%s", new Object[] { (key == null) ? "" : key, (value == null) ? "" : value });
  }

  public static void b(String tag, Object... args) {
    if (b)
      a(tag, args);
  }

  public static void c(String tag, Object... args) {
    if (b)
      Log.e("OpenId", a(tag, args));
  }

  public static void d(String tag, Object... args) {
    if (b)
      a(tag, args);
  }

  public static void e(String tag, Object... args) {
    if (b)
      a(tag, args);
  }
}
