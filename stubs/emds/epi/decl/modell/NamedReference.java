// Stands in for the platform's reference to a scenario element by its name.
package emds.epi.decl.modell;

public class NamedReference<T> {

    private final String name;

    public NamedReference(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof NamedReference && ((NamedReference<?>) other).name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
