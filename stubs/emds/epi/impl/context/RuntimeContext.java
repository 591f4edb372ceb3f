// Stands in for the platform's context of the running call.
package emds.epi.impl.context;

public class RuntimeContext {

    private static final RuntimeContext CONTEXT = new RuntimeContext();

    public static RuntimeContext obtainContext() {
        return CONTEXT;
    }

    /**
     * @return the call's quality of service; the stand-in has one, best effort (0)
     */
    public int getQualityOfService() {
        return 0;
    }
}
