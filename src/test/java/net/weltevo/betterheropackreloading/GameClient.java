package net.weltevo.betterheropackreloading;

import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.lang.management.ManagementFactory;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The console client started as its start command starts it, in a game folder of its own, under
 * the agent and settings the tests run with; typed lines go to its input.
 */
public class GameClient {
    public final Path dir;
    private final StringBuffer output = new StringBuffer();
    private Process process;
    private PrintWriter input;
    private Thread reader;

    /** Code run in the test's own client. */
    public interface Code {
        void run() throws Exception;
    }

    public GameClient() throws IOException {
        dir = Files.createTempDirectory(Files.createDirectories(Paths.get("").toAbsolutePath()), "client");
    }

    public Path write(String name, String text) throws IOException {
        Files.createDirectories(dir.resolve(name).getParent());
        return Files.write(dir.resolve(name), text.getBytes(StandardCharsets.UTF_8));
    }

    public String read(String name) throws IOException {
        return new String(Files.readAllBytes(dir.resolve(name)), StandardCharsets.UTF_8);
    }

    public String log() throws IOException {
        return read("logs/betterheropackreloading/latest.log");
    }

    /** A zip of the given entries: path, text, path, text... */
    public void zip(String name, String... entries) throws IOException {
        try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(write(name, "")))) {
            for (int i = 0; i < entries.length; i += 2) {
                out.putNextEntry(new ZipEntry(entries[i]));
                out.write(entries[i + 1].getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    /** A HeroPack zip: heropack.json with the domain and name, and one hero file of the given text. */
    public void pack(String name, String domain, String displayName, String hero) throws IOException {
        zip(name, "heropack.json", "{\"domain\": \"" + domain + "\", \"name\": \"" + displayName + "\"}",
                "assets/" + domain + "/heroes/hero.json", hero);
    }

    /** Starts the client and waits for the main menu. */
    public GameClient start() throws Exception {
        List<String> command = new ArrayList<>(Arrays.asList(Paths.get(System.getProperty("java.home"), "bin", "java").toString()));
        command.addAll(ManagementFactory.getRuntimeMXBean().getInputArguments());
        command.addAll(Arrays.asList("-cp", System.getProperty("java.class.path"), "net.minecraft.client.main.Main"));
        process = new ProcessBuilder(command).directory(dir.toFile()).redirectErrorStream(true).start();
        input = new PrintWriter(process.getOutputStream(), true);
        reader = new Thread(() -> {
            try (BufferedReader lines = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                for (String line; (line = lines.readLine()) != null; ) {
                    output.append(line).append('\n');
                }
            } catch (IOException ignored) {
            }
        });
        reader.setDaemon(true);
        reader.start();
        long end = System.currentTimeMillis() + 60000;
        while (output.indexOf("[Screen] GuiMainMenu") < 0) {
            if (!process.isAlive() || System.currentTimeMillis() > end) {
                fail("The client did not start:\n" + output);
            }
            Thread.sleep(50);
        }
        return this;
    }

    public void send(String line) {
        input.println(line);
    }

    /** Ends the input, waits for the client to quit and returns all it printed. */
    public String close() throws Exception {
        input.close();
        if (!process.waitFor(60, TimeUnit.SECONDS)) {
            process.destroyForcibly();
            fail("The client did not quit:\n" + output);
        }
        reader.join(10000);
        return output.toString();
    }

    /** What the code prints to System.out here, in the test's own client. */
    public static String capture(Code code) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true, "UTF-8"));
        try {
            code.run();
        } finally {
            System.setOut(out);
        }
        return bytes.toString("UTF-8");
    }
}
