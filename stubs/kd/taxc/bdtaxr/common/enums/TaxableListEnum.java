// 替身：税务基础应用的应税清单枚举（kd.taxc.bdtaxr.common.enums.TaxableListEnum），只含企业所得税
package kd.taxc.bdtaxr.common.enums;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public enum TaxableListEnum {
    QYSDSJB("qysdsjb"),
    QYSDSNB("qysdsnb");

    /** 企业所得税税种 id */
    private static final Long CIT_TAX_ID = 2L;
    private final String category;

    TaxableListEnum(String category) {
        this.category = category;
    }

    public static List<TaxableListEnum> valueOfSbbCode(String code) {
        return Arrays.stream(values()).filter(e -> e.getSbbCategory().equals(code)).collect(Collectors.toList());
    }

    public static List<TaxableListEnum> valueOfDgCode(String code) {
        return Arrays.stream(values()).filter(e -> e.getDgCategory().equals(code)).collect(Collectors.toList());
    }

    public Long getBaseTaxId() {
        return CIT_TAX_ID;
    }

    public String getSbbCategory() {
        return category;
    }

    public String getDgCategory() {
        return category;
    }
}
