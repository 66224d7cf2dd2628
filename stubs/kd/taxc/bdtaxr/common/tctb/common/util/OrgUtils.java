// 替身：税务基础应用的组织工具（kd.taxc.bdtaxr），生效期条件
package kd.taxc.bdtaxr.common.tctb.common.util;

import java.util.Date;

import kd.bos.orm.query.QCP;
import kd.bos.orm.query.QFilter;

public class OrgUtils {
    public static QFilter getQFilter(Date date) {
        return new QFilter("effectivedate", QCP.less_equals, date).and("expirydate", QCP.large_equals, date);
    }
}
