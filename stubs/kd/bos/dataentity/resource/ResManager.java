// 替身：平台多语言资源（kd.bos.dataentity.resource.ResManager），返回原文
package kd.bos.dataentity.resource;

public class ResManager {
    public static String loadKDString(String text, String resourceId, String project, Object... args) {
        return text;
    }
}
