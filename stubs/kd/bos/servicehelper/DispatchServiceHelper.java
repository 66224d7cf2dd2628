// 替身：平台微服务调用（kd.bos.servicehelper.DispatchServiceHelper），按名称加载应用的 ServiceFactory 并调用服务方法；main 为命令行入口，结果以 JSON 打印
package kd.bos.servicehelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Date;

import kd.bos.dataentity.serialization.SerializationUtils;

public class DispatchServiceHelper {
    private static final String CLOUD_ID = "taxc";
    private static final String APP_ID = "tccit";

    public static Object invokeBizService(String cloudId, String appId, String serviceName, String methodName, Object... params) {
        Object service = getService(cloudId, appId, serviceName);
        try {
            return findMethod(service, methodName, params.length).invoke(service, params);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static Object getService(String cloudId, String appId, String serviceName) {
        try {
            Class<?> factory = Class.forName("kd." + cloudId + "." + appId + ".servicehelper.ServiceFactory");
            return factory.getMethod("getService", String.class).invoke(null, serviceName);
        } catch (InvocationTargetException e) {
            throw (RuntimeException) e.getCause();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    private static Method findMethod(Object service, String methodName, int count) {
        return Arrays.stream(service.getClass().getMethods())
                .filter(m -> m.getName().equals(methodName) && m.getParameterCount() == count && !m.isBridge())
                .findFirst().orElseThrow(() -> new IllegalArgumentException(methodName + "(" + count + ") not found"));
    }

    /** 用法：DispatchServiceHelper 服务名 方法名 参数...；String 参数原样传入，其余按 JSON 读取，日期写作 yyyy-MM-dd */
    public static void main(String[] args) {
        Object[] params = new Object[args.length - 2];
        Method method = findMethod(getService(CLOUD_ID, APP_ID, args[0]), args[1], params.length);
        Type[] types = method.getGenericParameterTypes();
        for (int i = 0; i < params.length; i++) {
            String arg = args[i + 2];
            params[i] = types[i] == String.class ? arg
                    : SerializationUtils.fromJsonString(types[i] == Date.class ? "\"" + arg + "\"" : arg, types[i]);
        }
        Object result = invokeBizService(CLOUD_ID, APP_ID, args[0], args[1], params);
        System.out.println(result instanceof String ? result : SerializationUtils.toJsonString(result));
    }
}
