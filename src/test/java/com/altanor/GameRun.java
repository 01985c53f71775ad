package com.altanor;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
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
        Process process = new ProcessBuilder(
                Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"),
                "standin.Main", runDir.toString())
                .redirectErrorStream(true)
                .start();
        try (Writer input = new OutputStreamWriter(process.getOutputStream(), StandardCharsets.UTF_8)) {
            input.write(String.join("\n", lines) + "\nquit\n");
        }
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(process.waitFor(60, TimeUnit.SECONDS), "the game did not stop");
        return output;
    }
}
