// Stands in for the platform's interface of an outbound channel, as its communication engine calls it.
package emds.epi.decl.server.communicationengine;

import emds.epi.decl.exceptions.EpiBaseException;
import emds.epi.decl.modell.Channel;
import emds.epi.decl.server.communicationengine.data.AdapterState;

import java.util.Map;

import javax.xml.namespace.QName;

public interface OutboundChannel {

    Map<String, Object> serveMethod(Map<String, Object> props, boolean optimizeForMassData) throws EpiBaseException;

    boolean supportsGlobalTransaction();

    QName getName();

    void setName(QName name);

    AdapterState getState();

    void init(Channel config) throws EpiBaseException;

    void reConfigure(Channel config) throws EpiBaseException;

    void resetAdapterState();

    void start() throws EpiBaseException;

    void stop() throws EpiBaseException;
}
