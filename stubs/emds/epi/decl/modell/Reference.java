// Stands in for the platform's reference to a scenario element by its id.
package emds.epi.decl.modell;

public class Reference<T> {

    private final long id;

    public Reference(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Reference && ((Reference<?>) other).id == id;
    }

    @Override
    public int hashCode() {
        return (int) id;
    }
}
