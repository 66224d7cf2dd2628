// 替身：税务基础应用的税务主体查询（kd.taxc.bdtaxr），读 tctb_taxc_main
package kd.taxc.bdtaxr.common.helper.tctb.taxcmain;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QCP;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.taxc.bdtaxr.common.dto.TaxResult;

public class TaxcMainDataServiceHelper {
    public static TaxResult<List<DynamicObject>> queryTaxcMainByOrgIds(List<Long> orgIds) {
        return new TaxResult<>(QueryServiceHelper.query("tctb_taxc_main", "id,taxorg.id,taxoffice.id",
                new QFilter[]{new QFilter("taxorg.id", QCP.in, orgIds)}));
    }
}
