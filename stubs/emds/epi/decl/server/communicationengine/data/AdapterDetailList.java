// Stands in for the platform's list of adapter details; the stand-in keeps one value a key.
package emds.epi.decl.server.communicationengine.data;

import java.util.LinkedHashMap;
import java.util.Map;

public class AdapterDetailList {

    private final Map<String, Object> data = new LinkedHashMap<String, Object>();

    public void addAdapterDetail(String group, String key, Object value) {
        data.put(key, value);
    }

    public Map<String, Object> getData() {
        return data;
    }
}
