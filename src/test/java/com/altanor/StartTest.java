package com.altanor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {
    @TempDir
    Path run;

    // Through Maven, as the README's start, since the end of input is lost if Maven does not pass it on.
    @Test
    void readmeStartSavesAndStopsAtTheEndOfInput() throws Exception {
        Process process = new ProcessBuilder("mvn", "-B", "-q", "exec:java", "-Drun.folder=" + run)
                .redirectErrorStream(true)
                .redirectOutput(run.resolve("out.txt").toFile())
                .start();
        try (OutputStream input = process.getOutputStream()) {
            input.write("/copypaste settings start 42\n".getBytes(StandardCharsets.UTF_8));
        }
        boolean stopped = process.waitFor(120, TimeUnit.SECONDS);
        process.descendants().forEach(ProcessHandle::destroyForcibly);
        process.destroyForcibly();
        String out = Files.readString(run.resolve("out.txt"));
        assertTrue(stopped, "the game did not stop: " + out);
        assertEquals(0, process.exitValue(), out);
        assertTrue(out.contains("[chat] §aStart time set to 42 seconds.\n"), out);
        String next = GameRun.play(run, "/copypaste settings show");
        assertTrue(next.contains("Start time: 42 seconds\n"), next);
    }
}
