// Stands in for the platform's connection factory of a landscape entry.
package emds.epi.decl.server.landscape;

public class ConnectionFactory<T> {

    private final T entry;

    public ConnectionFactory(T entry) {
        this.entry = entry;
    }

    public T getEntry() {
        return entry;
    }
}
