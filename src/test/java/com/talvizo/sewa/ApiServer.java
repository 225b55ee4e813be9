package com.talvizo.sewa;

import java.io.IOException;
import java.net.Socket;

import org.junit.rules.ExternalResource;

/** Runs the API stand-in (stubs/server) on port 8085, with its seeded state, for one test class. */
public class ApiServer extends ExternalResource {

    Process process;

    @Override
    protected void before() throws Exception {
        process = new ProcessBuilder("python3", "stubs/server/api_server.py", "8085").inheritIO().start();
        for (int i = 0; i < 100; i++) {
            try (Socket socket = new Socket("127.0.0.1", 8085)) {
                return;
            } catch (IOException e) {
                Thread.sleep(100);
            }
        }
        throw new IllegalStateException("the API stand-in did not start");
    }

    @Override
    protected void after() {
        process.destroy();
        try {
            process.waitFor();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
