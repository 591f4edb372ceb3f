// Stands in for the platform's state report of an adapter.
package emds.epi.decl.server.communicationengine.data;

import java.util.Map;

public class AdapterState {

    private int adapterState;

    private String lastError;

    private Map<String, Object> detailInfo;

    public int getAdapterState() {
        return adapterState;
    }

    public void setAdapterState(int adapterState) {
        this.adapterState = adapterState;
    }

    public String getLastError() {
        return lastError;
    }

    public void setLastError(String lastError) {
        this.lastError = lastError;
    }

    public Map<String, Object> getDetailInfo() {
        return detailInfo;
    }

    public void setDetailInfo(Map<String, Object> detailInfo) {
        this.detailInfo = detailInfo;
    }
}
