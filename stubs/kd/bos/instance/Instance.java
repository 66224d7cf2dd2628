// 替身：平台实例信息（kd.bos.instance.Instance），应用名与集群名取自系统属性
package kd.bos.instance;

public class Instance {
    public static String getAppName() {
        return System.getProperty("appName", "taxc-tccit-mservice");
    }

    public static String getClusterName() {
        return System.getProperty("clusterName", "local");
    }
}
