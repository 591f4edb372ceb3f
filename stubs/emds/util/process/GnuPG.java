// Stands in for the platform's GnuPG wrapper: runs the real gpg executable on one message.
package emds.util.process;

import emds.epi.decl.server.message.Message;
import emds.epi.impl.adapter.comon.MessageSerializerFactoryImpl.MessageSerializer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class GnuPG {

    private String gnuPGCommand;

    private String keyStoreHome;

    private AsyncMessageReader messageReader;

    private MessageSerializer messageWriter;

    private String errorString;

    public void setGnuPGCommand(String gnuPGCommand) {
        this.gnuPGCommand = gnuPGCommand;
    }

    public void setKeyStoreHome(String keyStoreHome) {
        this.keyStoreHome = keyStoreHome;
    }

    public void setMessageReader(AsyncMessageReader messageReader) {
        this.messageReader = messageReader;
    }

    public void setMessageWriter(MessageSerializer messageWriter) {
        this.messageWriter = messageWriter;
    }

    public boolean sign(Message message, String passphrase) {
        return run(message, passphrase, "--sign");
    }

    public boolean clearSign(Message message, String passphrase) {
        return run(message, passphrase, "--clearsign");
    }

    public boolean signAndEncrypt(Message message, String keyId, String passphrase) {
        return run(message, passphrase, "--sign", "--encrypt", "--recipient", keyId);
    }

    public boolean encrypt(Message message, String keyId) {
        return run(message, null, "--encrypt", "--recipient", keyId);
    }

    public boolean decrypt(Message message, String passphrase) {
        return run(message, passphrase, "--decrypt");
    }

    public String getErrorString() {
        return errorString;
    }

    /** gpg reads the passphrase as the first line of its input, then the message */
    private boolean run(Message message, String passphrase, String... function) {
        List<String> command = new ArrayList<String>(Arrays.asList(gnuPGCommand, "--batch"));
        if (keyStoreHome != null)
            command.addAll(Arrays.asList("--homedir", keyStoreHome));
        if (passphrase != null)
            command.addAll(Arrays.asList("--pinentry-mode", "loopback", "--passphrase-fd", "0"));
        command.addAll(Arrays.asList(function));
        try {
            Process process = new ProcessBuilder(command).start();
            messageReader.start(process.getInputStream());
            try (OutputStream in = process.getOutputStream()) {
                if (passphrase != null)
                    in.write((passphrase + "\n").getBytes("UTF-8"));
                messageWriter.serialize(message, in);
            } catch (IOException e) {
                // gpg may end before it reads all of its input; its exit code tells why
            }
            errorString = new BufferedReader(new InputStreamReader(process.getErrorStream())).lines()
                    .collect(Collectors.joining("\n"));
            int exitCode = process.waitFor();
            messageReader.join();
            return exitCode == 0;
        } catch (IOException | InterruptedException e) {
            errorString = e.toString();
            return false;
        }
    }
}
