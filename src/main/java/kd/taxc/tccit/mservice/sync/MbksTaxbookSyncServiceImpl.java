/*
 * Implements SyncService by handing the given ledger ids to an MbksTaxbookSyncHandle, which
 * carries out the sync.
 */
package kd.taxc.tccit.mservice.sync;

import java.util.List;

import kd.taxc.tccit.business.sync.MbksTaxbookSyncHandle;
import kd.taxc.tccit.mservice.api.SyncService;

public class MbksTaxbookSyncServiceImpl implements SyncService {

    /**
     * 根据ids同步 过渡性台账至多部门共享台账
     * @param ids 过渡性台账id
     *
     */
    @Override
    public void syncData(List<Object> ids){

        // A new handle is built on every call, so calls share no handle state.
        MbksTaxbookSyncHandle mbksTaxbookSyncHandle = new MbksTaxbookSyncHandle();
        mbksTaxbookSyncHandle.syncData(ids);
    }
}
