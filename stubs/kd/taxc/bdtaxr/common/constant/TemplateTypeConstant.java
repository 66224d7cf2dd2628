// 替身：税务基础应用的模板类型常量（kd.taxc.bdtaxr.common.constant.TemplateTypeConstant）
package kd.taxc.bdtaxr.common.constant;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class TemplateTypeConstant {
    private static final Map<String, List<String>> TYPE_MAP = Collections.singletonMap("qysds", Arrays.asList("qysdsjb", "qysdsnb"));

    public static Map<String, List<String>> getTypeMap() {
        return TYPE_MAP;
    }
}
