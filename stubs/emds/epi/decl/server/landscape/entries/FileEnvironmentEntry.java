// Stands in for the platform's landscape entry of a local file or directory.
package emds.epi.decl.server.landscape.entries;

public class FileEnvironmentEntry {

    private final String filepath;

    public FileEnvironmentEntry(String filepath) {
        this.filepath = filepath;
    }

    public String getFilepath() {
        return filepath;
    }

    @Override
    public String toString() {
        return filepath;
    }
}
