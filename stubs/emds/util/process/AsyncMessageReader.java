// Stands in for the platform's reader of a process's output: reads one message on a thread of its own.
package emds.util.process;

import emds.epi.decl.server.message.Message;
import emds.epi.impl.adapter.comon.MessageSerializerFactoryImpl.MessageDeSerializer;

import java.io.InputStream;

public class AsyncMessageReader {

    private final MessageDeSerializer deserializer;

    private Thread thread;

    private Message result;

    private Exception lastError;

    // the stand-in has one quality of service and keeps every message in memory
    public AsyncMessageReader(int qualityOfService, MessageDeSerializer deserializer, boolean optimizeForMassData) {
        this.deserializer = deserializer;
    }

    public void start(final InputStream in) {
        thread = new Thread(() -> {
            try {
                result = deserializer.deserialize(in);
            } catch (Exception e) {
                lastError = e;
            }
        }, "AsyncMessageReader");
        thread.start();
    }

    /**
     * waits until the stream is read to its end
     */
    public void join() throws InterruptedException {
        thread.join();
    }

    public boolean hasError() {
        return lastError != null;
    }

    public Exception getLastError() {
        return lastError;
    }

    public Message getResult() {
        return result;
    }
}
