// Stands in for the platform's message: a body of bytes.
package emds.epi.decl.server.message;

public class Message {

    private final byte[] body;

    public Message(byte[] body) {
        this.body = body;
    }

    public byte[] getBody() {
        return body;
    }
}
