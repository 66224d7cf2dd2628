// 替身：平台升级服务接口（kd.bos.service.upgrade.IUpgradeService）
package kd.bos.service.upgrade;

public interface IUpgradeService {
    UpgradeResult beforeExecuteSqlWithResult(String ver, String iteration, String dbKey, String sqlFileName);
}
