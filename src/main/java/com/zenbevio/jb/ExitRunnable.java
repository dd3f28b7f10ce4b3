/*
 * Terminates the JVM with status zero when run.
 */
package com.zenbevio.jb;

final class ExitRunnable implements Runnable {
    public void run() {
        System.exit(0);
    }

}
