// 替身：税务基础应用的升级插件基类（kd.taxc.bdtaxr），实现平台升级服务接口
package kd.taxc.bdtaxr.common.upgrade;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.time.LocalDateTime;

import kd.bos.logging.Log;
import kd.bos.service.upgrade.IUpgradeService;

public abstract class AbstractUpgradeFormPlugin implements IUpgradeService {
    protected static final String SUCCESS_INFO = "upgrade success";
    protected static final String ERROR_INFO = "upgrade error";
    /** 本次升级的时间 */
    protected String currentData = LocalDateTime.now().toString();

    protected String getStackTraceMessage(Exception e) {
        StringWriter writer = new StringWriter();
        e.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    protected abstract IUpgradeService getService();

    protected abstract Log getLogger();
}
