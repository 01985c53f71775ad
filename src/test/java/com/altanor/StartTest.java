package com.altanor;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {
    @TempDir
    Path run;

    // Through Maven, as the README's start, since the end of input is lost if Maven does not pass it on.
    @Test
    void readmeStartSavesAndStopsAtTheEndOfInput() throws Exception {
        String out = GameRun.run("/copypaste settings start 42\n", "mvn", "-B", "-q", "exec:java", "-Drun.folder=" + run);
        assertTrue(out.contains("[chat] §aStart time set to 42 seconds.\n"), out);
        String next = GameRun.play(run, "/copypaste settings show");
        assertTrue(next.contains("Start time: 42 seconds\n"), next);
    }
}
