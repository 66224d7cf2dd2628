// 替身：税务基础应用的判空工具（kd.taxc.bdtaxr.common.util.EmptyCheckUtils）
package kd.taxc.bdtaxr.common.util;

import java.util.Collection;

public class EmptyCheckUtils {
    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }
}
