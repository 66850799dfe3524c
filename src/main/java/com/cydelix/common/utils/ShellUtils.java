package com.cydelix.common.utils;

import java.io.IOException;

/**
 * Runs a shell command (e.g. clearing the log cache) and waits for it.
 */
public class ShellUtils {

    /**
     * Runs the text through sh -c, so pipes and redirects in it work. Blocks until the command
     * exits and returns its exit status.
     */
    public static int exeCommand(String command) {
        try {
            Process process = Runtime.getRuntime().exec(new String[]{"sh", "-c", command});
            return process.waitFor();
        } catch (IOException e) {
            // -1 means the command could not be started.
            return -1;
        } catch (InterruptedException e) {
            // Sets the interrupt flag again so callers can still see it; -1 here means the wait
            // was cut short.
            Thread.currentThread().interrupt();
            return -1;
        }
    }
}
