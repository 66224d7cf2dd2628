// 替身：税务基础应用的字符串工具（kd.taxc.bdtaxr.common.util.string.StringUtil）
package kd.taxc.bdtaxr.common.util.string;

public class StringUtil {
    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
