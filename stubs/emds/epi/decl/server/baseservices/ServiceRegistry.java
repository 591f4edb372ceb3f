// Stands in for the platform's service registry: services registered by name.
package emds.epi.decl.server.baseservices;

import java.util.HashMap;
import java.util.Map;

public class ServiceRegistry {

    private static final Map<String, Object> SERVICES = new HashMap<String, Object>();

    public static void registerService(String name, Object service) {
        SERVICES.put(name, service);
    }

    public static Object getServiceInstance(String name, Class<?> type) {
        return type.cast(SERVICES.get(name));
    }
}
