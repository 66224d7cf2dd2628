/*
 * Declares a single lookup that returns a string-keyed map for an organization id and a
 * declaration date.
 */
package kd.taxc.tccit.mservice.api;

import java.util.Date;
import java.util.Map;

public interface RecoupDeficitStandBookService {
    Map<String, Object> getLast20YearsStandBook(Long orgId, Date declareDate);
}
