package com.altanor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

/**
 * Starts the stand-in game with the mod in a process of its own, as the README's start does, and
 * types the given lines into it. A process each start, so no static state leaks between starts.
 */
public final class GameRun {
    private GameRun() {
    }

    /** Plays the lines in the run folder, then quit, and returns all that was printed. */
    public static String play(Path runDir, String... lines) throws Exception {
        return run(String.join("\n", lines) + "\nquit\n",
                Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "standin.Main", runDir.toString());
    }

    /**
     * Runs the command with the input typed in and then closed; returns all that it printed once it
     * has stopped by itself with status 0. Printed to a file, so a game that never stops fails the
     * test rather than blocking it.
     */
    static String run(String input, String... command) throws Exception {
        Path printed = Files.createTempFile("game", ".txt");
        Process process = new ProcessBuilder(command)
                .redirectErrorStream(true)
                .redirectOutput(printed.toFile())
                .start();
        try (OutputStream in = process.getOutputStream()) {
            in.write(input.getBytes(StandardCharsets.UTF_8));
        }
        boolean stopped = process.waitFor(120, TimeUnit.SECONDS);
        process.descendants().forEach(ProcessHandle::destroyForcibly);
        process.destroyForcibly();
        String out = Files.readString(printed);
        Files.delete(printed);
        assertTrue(stopped, "the game did not stop: " + out);
        assertEquals(0, process.exitValue(), out);
        return out;
    }
}
