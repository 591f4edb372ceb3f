// Stands in for the platform's serializer factory; the stand-in writes and reads the raw message body.
package emds.epi.impl.adapter.comon;

import emds.epi.decl.modell.MessageSerializationConfig;
import emds.epi.decl.server.message.Message;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MessageSerializerFactoryImpl {

    public interface MessageSerializer {
        void serialize(Message message, OutputStream out) throws IOException;
    }

    public interface MessageDeSerializer {
        Message deserialize(InputStream in) throws IOException;
    }

    private static final MessageSerializerFactoryImpl INSTANCE = new MessageSerializerFactoryImpl();

    public static MessageSerializerFactoryImpl getInstance() {
        return INSTANCE;
    }

    public MessageSerializer createMessageSerializer(String processScenarioID, MessageSerializationConfig config) {
        return (message, out) -> out.write(message.getBody());
    }

    public MessageDeSerializer createMessageDeSerializer(String processScenarioID, MessageSerializationConfig config) {
        return in -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) > 0;)
                body.write(buffer, 0, read);
            return new Message(body.toByteArray());
        };
    }
}
