/*
 * Serves the loss-offset ledger lookup for an organisation and tax period. The helper returns the
 * ledger ids, and this class wraps them into the standard service result map.
 */
package kd.taxc.tccit.mservice.standbook;

import java.util.Date;
import java.util.List;
import java.util.Map;

import kd.taxc.bdtaxr.common.utils.ServiceResultUtils;
import kd.taxc.tccit.business.taxbook.RecoupDeficitStandBookServiceHelper;
import kd.taxc.tccit.mservice.api.RecoupDeficitStandBookService;

/**
 * 弥补以前年度亏损台账
 */
public class RecoupDeficitStandBookServiceImpl implements RecoupDeficitStandBookService {


	/**
	 * @param orgId 当前组织
	 * @param happenYear 税款所属期间
	 * @return Map<String, Object> 返回在之前年度，可用于弥补亏损金额的台账id
	 */
	@Override
	public Map<String, Object> getLast20YearsStandBook(Long orgId, Date happenYear) {
		List<Long> data = RecoupDeficitStandBookServiceHelper.getLast20YearsStandBook(orgId, happenYear);
		// The status flag is always true, with code 200 and an empty message. Whatever list the
		// helper returns, empty included, becomes the payload.
		return ServiceResultUtils.returnResultHandler(true, "200", "", data);
	}


}
