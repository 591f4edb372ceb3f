// Stands in for the platform's directions of a serializer.
package emds.epi.decl.server.communicationengine;

public enum SerializerMode {
    INGOING, OUTGOING
}
