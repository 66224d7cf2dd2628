// 替身：税务基础应用的取数常量（kd.taxc.bdtaxr.common.constant.RuleFetchConstant）
package kd.taxc.bdtaxr.common.constant;

public class RuleFetchConstant {
    /** 默认税制 */
    public static final Long DEFALUT_TAXSYSTEM = 1L;
    /** 默认税区组 */
    public static final Long DEFALUT_TAXAREAGROUP = 1L;
}
