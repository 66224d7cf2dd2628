/*
 * Declares a single call that takes a list of untyped parameters and returns nothing.
 */
package kd.taxc.tccit.mservice.api;

import java.util.List;

public interface SyncService {
    public void syncData(List<Object> params);
}
